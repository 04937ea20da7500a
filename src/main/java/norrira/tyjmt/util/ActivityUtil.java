/*
 * Converts a dp length to whole pixels using the display density of the given context.
 */
package norrira.tyjmt.util;

import android.content.Context;

/**
 * 界面尺寸换算。
 */
public class ActivityUtil {

	/**
	 * dp 转为 px（四舍五入）。
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds positive values to the nearest pixel, e.g. 10 dp at
		// density 1.5 gives 15.5, which becomes 15.
		return (int) (dpValue * scale + 0.5f);
	}
}
