/*
 * Wraps a PopupWindow that shows a loading layout with a caller-supplied message. The popup is
 * built once in the constructor and can then be shown relative to a view and closed.
 */
package norrira.tyjmt.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import norrira.tyjmt.R;

/**
 * 加载中提示：转圈加一行文字的弹出框
 */
public class ProgressPopupwindow {

	private PopupWindow popupWindow;

	public ProgressPopupwindow(Context context, String text) {
		View view = LayoutInflater.from(context).inflate(R.layout.kjt_progress_popup, null);
		TextView tv = (TextView) view.findViewById(R.id.tv_kjt_load_text);
		tv.setText(text);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A fully transparent background drawable leaves only the layout's own visuals visible.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
	}

	/**
	 * 显示
	 * 
	 * @param v
	 *            依附的控件
	 * @param gravity
	 *            重力位置
	 * @param x
	 *            横向偏移量
	 * @param y
	 *            纵向偏移量
	 */
	public void show(View v, int gravity, int x, int y) {
		// v is used to find the window to attach to, so it must already be attached when this is
		// called.
		popupWindow.showAtLocation(v, gravity, x, y);
	}

	public boolean isShowing() {
		return popupWindow.isShowing();
	}

	/**
	 * 关闭
	 */
	public void dimissPopupwindow() {
		// The guard makes the call do nothing when the popup is not showing, including a second
		// call.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
}
