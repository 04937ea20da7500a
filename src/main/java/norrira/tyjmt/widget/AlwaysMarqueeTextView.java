/*
 * TextView that always reports itself as focused, so marquee scrolling set in the layout keeps
 * running even when the view has no real focus.
 */
package norrira.tyjmt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 始终滚动的跑马灯文字：一直当作有焦点，ellipsize="marquee" 才会一直滚动
 */
public class AlwaysMarqueeTextView extends TextView {

	public AlwaysMarqueeTextView(Context context) {
		super(context);
	}

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Marquee animation depends on the view being focused. Returning true meets that check
	 * unconditionally.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}
}
