/*
 * A titled popup built around one ListView, with a cancel icon, a top hint row and a bottom
 * add-new-route row. The constructor inflates the layout and prepares the PopupWindow. Callers
 * attach an AddAdapter, ItemClick and AddNewRouteCallBack, may reveal the rows or remove dividers,
 * and then call show. Unlike ListPoPupWindow, an item click here does not dismiss the window; the
 * cancel icon and dimissPopupwindow do.
 */
package norrira.tyjmt.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import norrira.tyjmt.R;

public class ListViewPopupWindow {

	private Context context;// 上下文
	private PopupWindow popupWindow = null;
	private ListView listview;
	AddAdapter adapter;
	ItemClick itemClick;
	AddNewRouteCallBack addNewRouteCallBack;
	private LinearLayout ll_add_newroute, ll_choose_route;
	private ImageView iv_popup_cancel;
	private TextView iv_popup_title;
	private String title;
	private ImageView iv_line1, iv_line2;

	public ListViewPopupWindow(Context context, String title) {
		this.context = context;
		// title must be assigned before initView, which copies it into the header once; later
		// changes to the field don't reach the view.
		this.title = title;
		initView();
	}

	public void setAddAdapter(AddAdapter adapter) {
		this.adapter = adapter;
		if (this.adapter != null) {
			// A null argument keeps whatever adapter the list already has.
			adapter.addAdapter(listview);
		}
	}

	public void setItemClick(ItemClick itemClick) {
		this.itemClick = itemClick;

	}

	public void setAddNewRouteCallBack(AddNewRouteCallBack CallBack) {
		this.addNewRouteCallBack = CallBack;
	}

	private void initView() {
		View roadview = LayoutInflater.from(context).inflate(
				R.layout.roadview_listview_popup, null);
		iv_popup_title = (TextView) roadview
				.findViewById(R.id.iv_kjt_popup_title);
		iv_popup_title.setText(title);
		iv_popup_cancel = (ImageView) roadview
				.findViewById(R.id.iv_kjt_popup_cancel);
		iv_popup_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dimissPopupwindow();

			}
		});
		listview = (ListView) roadview.findViewById(R.id.listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (itemClick != null) {
					// The window stays open after the callback; call dimissPopupwindow to close
					// it.
					itemClick.setOnItemClick(parent, view, position, id);
				}

			}
		});
		ll_choose_route = (LinearLayout) roadview
				.findViewById(R.id.ll_choose_route);
		// The empty handler makes the hint row clickable, so taps on it are consumed and do
		// nothing.
		ll_choose_route.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		iv_line1 = (ImageView) roadview.findViewById(R.id.iv_line1);
		iv_line2 = (ImageView) roadview.findViewById(R.id.iv_line2);
		ll_add_newroute = (LinearLayout) roadview
				.findViewById(R.id.ll_add_newroute);
		ll_add_newroute.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (addNewRouteCallBack != null) {
					// Called without closing the window.
					addNewRouteCallBack.addNewRouteCallBack();
				}
			}
		});
		// Always null here, because initView runs only from the constructor.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(context);
		}
		// The animation style must be set before the window is shown to take effect.
		popupWindow.setAnimationStyle(R.style.roadview_animation_popup);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setContentView(roadview);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
	}

	/**
	 * 显示popup
	 * 
	 * @param v
	 *            显示的控件
	 * @param gravity
	 *            重力位置
	 * @param x
	 *            横向偏移量
	 * @param y
	 *            纵向偏移量
	 * @param width
	 *            窗口宽度
	 * @param height
	 *            窗口高度
	 */
	public void show(View v, int gravity, int x, int y, int width, int height) {
		// Width and height are applied on each call, so every show can use a new size.
		popupWindow.setHeight(height);
		popupWindow.setWidth(width);
		popupWindow.showAtLocation(v, gravity, x, y);
	}

	/**
	 * 销毁popupwindow
	 */
	public void dimissPopupwindow() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	public interface AddAdapter {
		void addAdapter(ListView lv);
	}

	public interface ItemClick {
		void setOnItemClick(AdapterView<?> parent, View view, int position,
				long id);
	}

	// 添加新路线按钮回调
	public interface AddNewRouteCallBack {
		void addNewRouteCallBack();
	}

	// 去除分隔线
	public void hideDivider() {
		listview.setDividerHeight(0);
	}

	// 显示上方的提示
	public void showTopHint() {
		// The row and its separator line are shown together so they appear as one element.
		ll_choose_route.setVisibility(View.VISIBLE);
		iv_line1.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置底部添加新路线可见
	 */
	public void showBottomAddNewRoute() {
		// The add row is shown together with its separator line, and clicks on it reach
		// addNewRouteCallBack.
		ll_add_newroute.setVisibility(View.VISIBLE);
		iv_line2.setVisibility(View.VISIBLE);
	}
}
