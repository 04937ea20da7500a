/*
 * Two-state toggle view drawn as a rounded track with a circular thumb. A completed tap flips the
 * state, repaints and notifies the listener, while setCheck changes the state without notifying.
 */
package norrira.tyjmt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滑动开关：点一下在开、关之间切换，并通知监听
 */
public class SlipButton extends View {

	private boolean isChecked = false;
	private OnChangedListener listener;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF rect = new RectF();

	public SlipButton(Context context) {
		super(context);
	}

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置开关状态，不通知监听
	 */
	public void setCheck(boolean isChecked) {
		this.isChecked = isChecked;
		invalidate();
	}

	public void SetOnChangedListener(OnChangedListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Consuming DOWN is needed to receive the matching UP of the same gesture.
			return true;
		case MotionEvent.ACTION_UP:
			// Any UP that reaches the view flips the state, including one that comes after the
			// finger slid off the view.
			isChecked = !isChecked;
			invalidate();
			if (listener != null) {
				listener.OnChanged(isChecked);
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float w = getWidth();
		float h = getHeight();
		// The radius is half the height, so the track ends are semicircles and the thumb fits the
		// height. A track wider than tall gives the thumb room to move.
		float r = h / 2;
		// 底槽：开为绿色，关为灰色
		paint.setColor(isChecked ? 0xFF4CB848 : 0xFFCCCCCC);
		rect.set(0, 0, w, h);
		canvas.drawRoundRect(rect, r, r, paint);
		// 滑块：开在右边，关在左边
		paint.setColor(0xFFFFFFFF);
		// The thumb center sits one radius from the chosen end. Radius minus 2 leaves a 2 px rim
		// of track showing around it.
		canvas.drawCircle(isChecked ? w - r : r, r, r - 2, paint);
	}

	public interface OnChangedListener {
		void OnChanged(boolean CheckState);
	}
}
