/*
 * Custom view that draws a horizontal row of count circles, one per page, with the circle at the
 * selected index in its own color. Sizes and colors come from styled attributes, with defaults
 * scaled by density. setCount changes the measured size, so it requests layout; setSelection only
 * repaints. Measuring and drawing use the same row-width formula, so the drawn row fits what was
 * measured.
 */
package norrira.tyjmt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import norrira.tyjmt.R;

/**
 * 画廊下面的一排圆点，当前页的点用选中颜色
 */
public class FlowIndicator extends View {

	/**
	 * The number of dots. With 0, nothing is drawn and the measured width is just padding plus one
	 * pixel.
	 */
	private int count;
	/** 点与点的间距 */
	private float space;
	/** 点的半径 */
	private float radius;
	private int selectedColor;
	private int normalColor;
	/** 当前选中的点 */
	private int selected = 0;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public FlowIndicator(Context context) {
		this(context, null);
	}

	public FlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowIndicator);
		count = a.getInteger(R.styleable.FlowIndicator_count, 0);
		// The defaults are 8 dp converted to pixels, so spacing and dot size scale with screen
		// density.
		space = a.getDimension(R.styleable.FlowIndicator_space, 8 * density);
		// point_size 是点的直径，point_radius 给了就以它为准
		float size = a.getDimension(R.styleable.FlowIndicator_point_size, 8 * density);
		// The radius defaults to half of point_size, e.g. 4 px for the default 8 px at density 1.
		radius = a.getDimension(R.styleable.FlowIndicator_point_radius, size / 2);
		selectedColor = a.getColor(R.styleable.FlowIndicator_point_seleted_color, 0xFF1E5AA8);
		normalColor = a.getColor(R.styleable.FlowIndicator_point_normal_color, 0xFFBBBBBB);
		a.recycle();
	}

	/**
	 * 设置点的个数
	 */
	public void setCount(int count) {
		this.count = count;
		requestLayout();
		invalidate();
	}

	/**
	 * 设置选中的点
	 */
	public void setSelection(int index) {
		// Any index is accepted. An index outside 0 to count-1 leaves every dot in the normal
		// color.
		this.selected = index;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is padding plus count diameters plus count-1 gaps, plus 1 to cover float
		// truncation. For example, 3 dots of radius 4 with 8 px gaps give 24 + 16 + 1 = 41 px plus
		// padding.
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius
				+ Math.max(0, count - 1) * space + 1);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
		// resolveSize respects exact or at-most limits from the parent and otherwise uses the
		// computed size.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 一排点在控件里居中
		float total = count * 2 * radius + Math.max(0, count - 1) * space;
		// Starts at the left edge of the centered row plus one radius, because drawCircle takes
		// the circle's center.
		float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2 + radius;
		float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == selected ? selectedColor : normalColor);
			canvas.drawCircle(x, y, radius, paint);
			// Moves one diameter plus one gap to the next center.
			x += 2 * radius + space;
		}
	}
}
