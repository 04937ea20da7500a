/*
 * Wraps a PopupWindow around an inflated layout with a left list, a right list and a blank area
 * below. The constructor builds the views and the window. Callers then fill the left list through
 * setAddAdapter, register an ItemCallback, adjust the layout, and show the window with one of the
 * showAsDropDown or showAtLocation overloads. An item click in either list goes to the callback
 * and then dismisses the window, as does a click on the blank area.
 */
package norrira.tyjmt.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import norrira.tyjmt.R;

public class ListPoPupWindow {

	private Context mContext = null;
	private ItemCallback itemCallback = null;
	private PopupWindow popupWindow = null;
	private View pView;// 容器视图
	private ListView lvLeftMenu = null;// 左侧Listview
	private ListView lvRightMenu = null;// 右侧Listview
	private LinearLayout ll_listview_content;
	private LinearLayout layRight = null;// 右部
	private LinearLayout layLeft = null;// 左部
	private LinearLayout layBlank = null;// 下部空白区域
	AddAdapter adapter;

	public ListPoPupWindow(Context context) {
		mContext = context;
		// Field initializers run before the constructor body, so the listener fields declared
		// further down are already set when initView attaches them.
		initView();
	}

	public void setAddAdapter(AddAdapter adapter) {
		this.adapter = adapter;
		if (this.adapter != null) {
			// Only the left list is handed to the AddAdapter; this class never gives the right
			// list an adapter. A null argument leaves the list's current adapter in place.
			adapter.addAdapter(lvLeftMenu);
		}
	}

	/**
	 * 监听item的回调函数
	 * 
	 * @param itemCallback
	 *            函数接口
	 */
	public void setItemCallback(ItemCallback itemCallback) {
		this.itemCallback = itemCallback;
	}

	/**
	 * 初始化组件
	 */
	private void initView() {
		// 填充视图
		pView = LayoutInflater.from(mContext).inflate(
				R.layout.app_area_choose_popupwindow, null);
		ll_listview_content = (LinearLayout) pView
				.findViewById(R.id.ll_listview_content);
		// 左右两侧部分
		layRight = (LinearLayout) pView.findViewById(R.id.id_lay_rightmenu);
		layLeft = (LinearLayout) pView.findViewById(R.id.id_lay_leftmenu);
		layBlank = (LinearLayout) pView.findViewById(R.id.id_lay_blank);
		// Tapping the blank area below the lists dismisses the window.
		this.layBlank.setOnClickListener(onclickListener);

		// 左右两侧ListView
		lvLeftMenu = (ListView) pView.findViewById(R.id.id_lv_leftmenu);
		lvRightMenu = (ListView) pView.findViewById(R.id.id_lv_rightmenu);
		// Both lists share one listener, so the callback's parent argument tells which list was
		// tapped.
		lvLeftMenu.setOnItemClickListener(itemClickListener);
		lvRightMenu.setOnItemClickListener(itemClickListener);

		// 实例化PopupWindow
		popupWindow = new PopupWindow(mContext);
		// 设置PopupWindow的背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置PopupWindow布局为View
		popupWindow.setContentView(pView);
		// 获得焦点
		popupWindow.setFocusable(true);
		// 设置点击外围解散
		popupWindow.setOutsideTouchable(true);

	}

	/**
	 * listview高度
	 * 
	 * @param height
	 *            高度
	 */
	public void setListViewHeight(int height) {
		// Fixes the lists' container to the given pixel height with full parent width, replacing
		// the layout params from the layout file.
		android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height);
		ll_listview_content.setLayoutParams(layoutParams);
	}

	/**
	 * 隐藏右侧，只剩下左侧ListView
	 */
	public void hiddeRightListView() {
		// Also forces the left part visible, in case it was hidden elsewhere.
		layRight.setVisibility(View.GONE);
		layLeft.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏下方的空白区域
	 */
	public void hideBottomShadow() {
		layBlank.setVisibility(View.GONE);
	}

	// 调用显示功能
	/**
	 * 弹出窗口，宽高占满
	 * 
	 * @param parent
	 *            被参考组件
	 * @param x
	 *            横向偏移
	 * @param y
	 *            纵向偏移
	 */
	public void showAsDropDown(View parent, int x, int y) {
		// Full width and height; showAsDropDown anchors the window below parent, shifted by x and
		// y.
		popupWindow.setHeight(LayoutParams.MATCH_PARENT);
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.showAsDropDown(parent, x, y);
	}

	/**
	 * 重载弹出方法，可设置弹出窗口大小
	 * 
	 * @param parent
	 *            被参考组件
	 * @param x
	 *            横向偏移
	 * @param y
	 *            纵向偏移
	 * @param width
	 *            自定义宽度
	 * @param height
	 *            自定义高度
	 */
	public void showAsDropDown(View parent, int x, int y, int width, int height) {
		// The size set here persists for later calls to showAsDropDown(View, int, int) only until
		// that method resets it to full size.
		popupWindow.setHeight(height);
		popupWindow.setWidth(width);
		popupWindow.showAsDropDown(parent, x, y);
	}

	/**
	 * 重载弹出方法，可设置弹出窗口位置，窗口大小
	 * 
	 * @param parent
	 *            容器视图
	 * @param gravity
	 *            参数
	 * @param x
	 *            横向偏移
	 * @param y
	 *            纵向偏移
	 * @param width
	 *            自定义宽度
	 * @param height
	 *            自定义高度
	 */
	public void showAtLocation(View parent, int gravity, int x, int y,
			int width, int height) {
		// The window is placed relative to parent's window by gravity, not below parent as in the
		// drop-down overloads.
		popupWindow.setHeight(height);
		popupWindow.setWidth(width);
		popupWindow.showAtLocation(parent, gravity, x, y);
	}

	/**
	 * listview的item点击事件
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			if (itemCallback != null) {
				itemCallback.setOnItemClickListener(parent, view, position, id);
			}
			// The callback runs first, while the window is still showing, and the window is
			// dismissed afterwards.
			dimissDialog();
		}
	};
	/**
	 * 底部灰色空白区域点击消失事件
	 */
	private View.OnClickListener onclickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			dimissDialog();
		}
	};

	/**
	 * 消失
	 */
	private void dimissDialog() {
		// The guard lets repeated dismiss requests pass without calling dismiss on a hidden
		// window.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * 写入适配器接口
	 * 
	 */
	public interface AddAdapter {
		// 添加适配器
		void addAdapter(ListView lv);
	}

	/**
	 * 自定义监听接口
	 * 
	 * 
	 */
	public interface ItemCallback {
		/**
		 * Receives the same arguments as AdapterView's item click, including which of the two
		 * lists was the parent.
		 */
		void setOnItemClickListener(AdapterView<?> parent, View view,
				int position, long id);
	}

}
