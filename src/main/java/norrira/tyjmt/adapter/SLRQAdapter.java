/*
 * Backs a spinner with an array of date strings, one TextView per entry. The closed spinner shows
 * the chosen date at 14 sp, while the popup list shows every date at 20 sp. Both use blue text
 * from resources, vertical centering and 15-pixel side padding.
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

public class SLRQAdapter extends BaseAdapter {
	/**
	 * The array length fixes the item count; it is held by reference, not copied.
	 */
	String dates[] = null;
	Context context = null;

	public SLRQAdapter(String dates[], Context context) {
		this.dates = dates;
		this.context = context;
	}

	@Override
	public int getCount() {
		return dates.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the string itself, so a caller can read the chosen date from the spinner's
		// selected item.
		return dates[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// No view reuse: convertView is ignored and every popup row gets a new TextView.
		TextView tv = new TextView(context);
		tv.setText(dates[position]);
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
		// setTextSize with a single argument takes scaled pixels, so 14 here against 20 in the
		// popup.
		TextView tv = new TextView(context);
		tv.setText(dates[position]);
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
