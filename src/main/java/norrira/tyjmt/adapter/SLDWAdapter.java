/*
 * Supplies a spinner with one plain TextView per map in arysldw, showing the value under "sldwmc".
 * getView draws the closed selection at 14 sp and getDropDownView draws each popup entry at 20 sp,
 * both in the blue colour resource with 15-pixel side padding.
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

public class SLDWAdapter extends BaseAdapter {
	/**
	 * Read on every call without null checks, so a null list fails in getCount.
	 */
	ArrayList<HashMap<String, String>> arysldw = null;
	Context context = null;

	public SLDWAdapter(ArrayList<HashMap<String, String>> arysldw,
			Context context) {
		this.arysldw = arysldw;
		this.context = context;
	}

	@Override
	public int getCount() {
		return arysldw.size();
	}

	@Override
	public Object getItem(int position) {
		return arysldw.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A fresh TextView is built for every popup row and convertView is ignored, so nothing is
	 * recycled.
	 */
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		TextView tv = new TextView(context);
		tv.setText(arysldw.get(position).get("sldwmc"));
		tv.setTextSize(20);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(lp);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		// getColor resolves the colour resource at bind time through the context's resources.
		tv.setTextColor(context.getResources().getColor(R.color.blue));
		tv.setPadding(15, 0, 15, 0);
		return tv;
	}

	@Override
	public View getView(int position, View outLogView, ViewGroup parent) {
		TextView tv = new TextView(context);
		tv.setText(arysldw.get(position).get("sldwmc"));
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
