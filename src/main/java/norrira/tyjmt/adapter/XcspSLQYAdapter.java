/*
 * Supplies XcspfsAreaBean entries to a spinner-style widget, showing each entry's getXzq text.
 * Both views build a new blue, padded TextView on every call and ignore convertView. The drop-down
 * rows use text size 20 and the closed view uses size 14.
 */
package norrira.tyjmt.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.bean.XcspfsAreaBean;

import java.util.List;

public class XcspSLQYAdapter extends BaseAdapter {
	private Context context = null;
	/**
	 * Kept as the given reference, so changes to the list show up at the next call to getCount or
	 * a view method.
	 */
	private List<XcspfsAreaBean> xcspfsAreaBeans;

	public XcspSLQYAdapter(List<XcspfsAreaBean> xcspfsAreaBeans,
			Context context) {
		this.xcspfsAreaBeans = xcspfsAreaBeans;
		this.context = context;
	}

	@Override
	public int getCount() {
		return xcspfsAreaBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return xcspfsAreaBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// A fresh TextView is built on every call, so nothing is recycled and convertView is
		// unused.
		TextView tv = new TextView(context);
		tv.setText(xcspfsAreaBeans.get(position).getXzq());
		// setTextSize(float) is in scaled pixels; the drop-down rows use 20 against 14 for the
		// closed view.
		tv.setTextSize(20);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(params);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setTextColor(context.getResources().getColor(R.color.blue));
		// Padding values are raw pixels, 15 on the left and right.
		tv.setPadding(15, 0, 15, 0);
		return tv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Same construction as the drop-down row but with smaller text, for the item shown while
		// the list is closed.
		TextView tv = new TextView(context);
		tv.setText(xcspfsAreaBeans.get(position).getXzq());
		tv.setTextSize(14);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(params);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setTextColor(context.getResources().getColor(R.color.blue));
		tv.setPadding(15, 0, 15, 0);
		return tv;
	}
}
