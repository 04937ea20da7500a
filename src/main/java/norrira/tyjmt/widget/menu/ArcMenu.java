/*
 * Vertical layout that inflates a control area and an item container. Tapping the control toggles
 * the container between visible and gone. Each added item first hides the container and then runs
 * its own click listener. Item size comes from a styled attribute and defaults to 40 dp.
 */
package norrira.tyjmt.widget.menu;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import norrira.tyjmt.R;

/**
 * 地图左下角的功能菜单：点加号按钮展开或收起各项，点某一项执行它并收起
 */
public class ArcMenu extends LinearLayout {

	/** 放各项的容器，收起时隐藏 */
	private LinearLayout itemLayout;
	/** 每项的边长 */
	private int childSize;

	public ArcMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ArcMenu);
		// getDimensionPixelSize gives whole pixels for the attribute. The default converts 40 dp
		// with the display density and truncates.
		childSize = a.getDimensionPixelSize(R.styleable.ArcMenu_childSize,
				(int) (40 * context.getResources().getDisplayMetrics().density));
		a.recycle();

		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.arc_menu, this);
		itemLayout = (LinearLayout) findViewById(R.id.item_layout);
		findViewById(R.id.control_layout).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// GONE rather than INVISIBLE, so the collapsed container takes no space and the
				// menu shrinks.
				itemLayout.setVisibility(itemLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
	}

	/**
	 * 添加一项，点它时先收起菜单再执行 listener
	 */
	public void addItem(View item, final OnClickListener listener) {
		LayoutParams lp = new LayoutParams(childSize, childSize);
		// The gap above each item is a quarter of its size, e.g. 10 px for 40 px items.
		lp.topMargin = childSize / 4;
		itemLayout.addView(item, lp);
		item.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The menu is hidden before the callback runs, so a listener that reopens it is
				// not undone afterward.
				itemLayout.setVisibility(View.GONE);
				listener.onClick(v);
			}
		});
	}
}
