/*
 * Supplies the rows of a picker from a list of Needreceipt beans, held by reference rather than
 * copied. The same class serves every id/name list of that bean type. getView draws the closed
 * selection and getDropDownView draws each open row. Both build a fresh blue, vertically centred
 * TextView with 15-pixel side padding, and differ only in text size.
 */
package norrira.tyjmt.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.bean.Needreceipt;

import java.util.ArrayList;

/**
 * Spinner over id/name pairs (是否需要回执, 领取方式, 办理原因, 证件类型, 业务类型...): shows each name; getItem returns the Needreceipt.
 */
public class TrafficBusinessNeedReceiptAdapter extends BaseAdapter {

	Context context = null;
	ArrayList<Needreceipt> needreceipts;

	public TrafficBusinessNeedReceiptAdapter(ArrayList<Needreceipt> needreceipts,
			Context context) {
		this.needreceipts = needreceipts;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The list must not be null, because size is called on it directly. An empty list gives an
		// empty picker.
		return needreceipts.size();
	}

	@Override
	public Object getItem(int position) {
		return needreceipts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so it follows the list order rather than the bean.
		return position;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		TextView tv = new TextView(context);
		tv.setText(needreceipts.get(position).getName());
		// Open rows use 20sp text, against 14sp for the closed view drawn in getView.
		tv.setTextSize(20);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(layoutParams);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setTextColor(context.getResources().getColor(R.color.blue));
		tv.setPadding(15, 0, 15, 0);
		return tv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = new TextView(context);
		tv.setText(needreceipts.get(position).getName());
		tv.setTextSize(14);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(layoutParams);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setTextColor(context.getResources().getColor(R.color.blue));
		tv.setPadding(15, 0, 15, 0);
		return tv;
	}

}
