/*
 * Lets a Spinner offer ImmRelative choices by name. getView supplies the size-14 label seen when
 * the spinner is closed, and getDropDownView supplies the size-20 label for each open row. Both
 * return a new, blue, vertically centred TextView with 15-pixel side padding and never reuse
 * convertView. The relatives list is kept by reference and read on each call.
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
import norrira.tyjmt.bean.ImmRelative;

import java.util.List;

/**
 * 与申请人关系
 */
public class ImmSqrgxAdapter extends BaseAdapter {
	/**
	 * Spinner adapter that shows ImmRelative.getName for each entry; getItem returns the ImmRelative itself.
	 */
	List<ImmRelative> relatives = null;
	Context context = null;

	public ImmSqrgxAdapter(List<ImmRelative> relatives, Context context) {
		this.relatives = relatives;
		this.context = context;
	}

	@Override
	public int getCount() {
		// relatives must be non-null when the spinner first asks for the count, though it may be
		// empty.
		return relatives.size();
	}

	@Override
	public Object getItem(int position) {
		return relatives.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so after the list is reordered an id points at whatever entry now
		// sits in that slot.
		return position;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		TextView tv = new TextView(context);
		tv.setText(relatives.get(position).getName());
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
	public View getView(int position, View contentView, ViewGroup parent) {
		TextView tv = new TextView(context);
		tv.setText(relatives.get(position).getName());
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
