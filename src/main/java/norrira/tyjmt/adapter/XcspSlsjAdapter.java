/*
 * Supplies the rows of a spinner-style dropdown from a list of string maps keyed by "kssj", "jssj"
 * and "kyys". getView builds the closed view showing only "kssj-jssj" at size 14, while
 * getDropDownView builds each open-list row at size 20 with the "kyys" value appended in brackets.
 * Both build a new TextView on every call and ignore convertView.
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

import java.util.ArrayList;
import java.util.HashMap;

public class XcspSlsjAdapter extends BaseAdapter{
	/**
	 * Held by reference, so the count and rows follow any later changes the caller makes to this
	 * list; a null list makes getCount throw.
	 */
	ArrayList<HashMap<String, String>> dates = null;
	Context context = null;
	public XcspSlsjAdapter(ArrayList<HashMap<String, String>> dates,
			Context context) {
		super();
		this.dates = dates;
		this.context = context;
	}

	@Override
	public int getCount() {
		return dates.size();
	}

	@Override
	public Object getItem(int position) {
		return dates.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an item's id changes if earlier items are removed.
		return position;
	}


	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// Example: kssj "09:00", jssj "10:00" and kyys "5" give the text 09:00-10:00 followed by
		// the bracketed label and 5. A missing key is concatenated as "null".
		TextView tv = new TextView(context);
		tv.setText(dates.get(position).get("kssj") + "-"
				+ dates.get(position).get("jssj") + "(可预约数:"
				+ dates.get(position).get("kyys") + ")");
		tv.setTextSize(20);
		AbsListView.LayoutParams pa = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(pa);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setTextColor(context.getResources().getColor(R.color.blue));
		tv.setPadding(15, 0, 15, 0);
		return tv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The closed spinner shows only the time range and leaves out the count that the dropdown
		// rows add.
		TextView tv = new TextView(context);
		tv.setText(dates.get(position).get("kssj") + "-"
				+ dates.get(position).get("jssj"));
		tv.setTextSize(14);
		AbsListView.LayoutParams pa = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(pa);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setTextColor(context.getResources().getColor(R.color.blue));
		tv.setPadding(15, 0, 15, 0);
		return tv;
	}

}
