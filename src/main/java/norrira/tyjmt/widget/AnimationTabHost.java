/*
 * TabHost that, when enabled, slides the newly shown tab content in horizontally. Moving to a
 * higher index slides it in from the right, and moving to a lower one slides it in from the left.
 * Animation is off by default and is applied only after the base class has switched tabs.
 */
package norrira.tyjmt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TabHost;

/**
 * 切换时带滑动动画的 TabHost：往后翻新页从右边滑进，往前翻从左边滑进
 */
public class AnimationTabHost extends TabHost {

	private static final int DURATION = 300;

	/** 是否开启切换动画 */
	private boolean isOpenAnimation = false;

	public AnimationTabHost(Context context) {
		super(context);
	}

	public AnimationTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 开启或关闭切换动画
	 */
	public void setOpenAnimation(boolean isOpenAnimation) {
		this.isOpenAnimation = isOpenAnimation;
	}

	@Override
	public void setCurrentTab(int index) {
		// Read before the switch, so the direction comes from comparing the old index with the new
		// one.
		int current = getCurrentTab();
		super.setCurrentTab(index);
		View view = getCurrentView();
		// 第一页刚加上时（current 为 -1）和没有换页时不做动画
		if (isOpenAnimation && current >= 0 && getCurrentTab() != current && view != null) {
			// fromX is measured in multiples of the view's own width. Going from tab 0 to tab 2
			// gives 1, a start one full width to the right; going back gives -1.
			float fromX = getCurrentTab() > current ? 1f : -1f;
			Animation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX,
					Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
					Animation.RELATIVE_TO_SELF, 0f);
			slideIn.setDuration(DURATION);
			view.startAnimation(slideIn);
		}
	}
}
