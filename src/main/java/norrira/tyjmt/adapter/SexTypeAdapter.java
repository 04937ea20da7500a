/*
 * Feeds a spinner from a list of Sex objects, showing each one's getName text. getView renders the
 * selected entry at 14 sp and getDropDownView renders popup entries at 20 sp. Both create a new
 * TextView on each call, with full width, blue text and 15-pixel side padding.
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
import norrira.tyjmt.bean.Sex;

import java.util.List;

/**
 * 性别
 */
public class SexTypeAdapter extends BaseAdapter {
	/**
	 * Held by reference; items added later appear once the spinner asks the adapter again.
	 */
	List<Sex> sexs = null;
	Context context = null;

	public SexTypeAdapter(List<Sex> sexs, Context context) {
		this.sexs = sexs;
		this.context = context;
	}

	@Override
	public int getCount() {
		return sexs.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the Sex object rather than its name, so selection handlers can read any of its
		// fields.
		return sexs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// Builds a fresh popup row each time and never reuses convertView.
		TextView tv = new TextView(context);
		tv.setText(sexs.get(position).getName());
		tv.setTextSize(20);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(lp);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setTextColor(context.getResources().getColor(R.color.blue));
		tv.setPadding(15, 0, 15, 0);
		return tv;
	}

	@Override
	public View getView(int position, View outLogView, ViewGroup parent) {
		// The closed spinner uses a smaller 14 sp size than the 20 sp popup rows; both set
		// MATCH_PARENT width through AbsListView.LayoutParams.
		TextView tv = new TextView(context);
		tv.setText(sexs.get(position).getName());
		tv.setTextSize(14);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(lp);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setTextColor(context.getResources().getColor(R.color.blue));
		tv.setPadding(15, 0, 15, 0);
		return tv;
	}
}
