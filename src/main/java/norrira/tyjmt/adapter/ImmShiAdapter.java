/*
 * Adapts a list of ImmShi to a Spinner, labelling each slot with the entry's name. getView draws
 * the chosen item at size 14, and getDropDownView draws the open-list items at size 20. Each call
 * returns a new blue TextView with 15-pixel side padding, so convertView is never reused.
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
import norrira.tyjmt.bean.ImmShi;

import java.util.List;

/**
 * 市、区
 */
public class ImmShiAdapter extends BaseAdapter {
	/**
	 * Spinner adapter that shows ImmShi.getName for each entry; getItem returns the ImmShi itself.
	 */
	List<ImmShi> shis = null;
	Context context = null;

	public ImmShiAdapter(List<ImmShi> shis, Context context) {
		this.shis = shis;
		this.context = context;
	}

	@Override
	public int getCount() {
		// shis is dereferenced here without a check, so the constructor needs a list, empty if
		// need be.
		return shis.size();
	}

	@Override
	public Object getItem(int position) {
		return shis.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so the spinner's selected item id equals its selected
		// position.
		return position;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		TextView tv = new TextView(context);
		tv.setText(shis.get(position).getName());
		tv.setTextSize(20);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(lp);
		// Vertical centring keeps one-line labels in the middle of rows that the parent may make
		// taller.
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setTextColor(context.getResources().getColor(R.color.blue));
		tv.setPadding(15, 0, 15, 0);
		return tv;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		TextView tv = new TextView(context);
		tv.setText(shis.get(position).getName());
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
