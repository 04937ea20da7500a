/*
 * Fills a spinner with YearApplyArea entries, each shown by the text from getXzq. getView draws
 * the current selection at 14 sp and getDropDownView draws each entry of the open list at 20 sp.
 * Every call creates a new TextView with blue text, vertical centering and 15-pixel side padding,
 * so no views are recycled.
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
import norrira.tyjmt.bean.YearApplyArea;

import java.util.ArrayList;

public class TraBusinessYearApplyAreaAdapter extends BaseAdapter {
	/**
	 * Public and held by reference, so other code can read or replace the entries directly.
	 */
	public ArrayList<YearApplyArea> list;
	Context context = null;

	public TraBusinessYearApplyAreaAdapter(ArrayList<YearApplyArea> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Hands back the YearApplyArea object itself for selection handlers.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// Each popup entry gets a new TextView; convertView is not reused.
		TextView tv = new TextView(context);
		tv.setText(list.get(position).getXzq());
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
		// Same styling as the popup rows except the 14 sp text size for the closed spinner.
		TextView tv = new TextView(context);
		tv.setText(list.get(position).getXzq());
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
