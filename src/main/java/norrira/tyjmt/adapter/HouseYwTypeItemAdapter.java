/*
 * Supplies HouseYwTypeItem business-type names to a spinner-style widget. It builds a new TextView
 * on each call and ignores recycled views. getDropDownView uses text size 20 for the open list.
 * getView uses size 14 for the collapsed selection. Both share blue text, vertical centring and
 * 15-pixel side padding. Positions map straight onto list indices, and getItem returns the
 * HouseYwTypeItem itself.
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
import norrira.tyjmt.bean.HouseYwTypeItem;

import java.util.List;

/**
 * 业务类型adapter
 *
 */
public class HouseYwTypeItemAdapter extends BaseAdapter {
	/**
	 * Kept by reference; later changes to this list show up only when the spinner asks for the
	 * count and views again.
	 */
	List<HouseYwTypeItem> list = null;
	Context context = null;
	public HouseYwTypeItemAdapter(List<HouseYwTypeItem> list,Context context){
		this.list = list;
		this.context = context;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getDropDownView(int position, View convertView,	ViewGroup parent) {
		// A fresh TextView for every dropdown entry, because convertView is not reused.
		TextView appText = new TextView(context);
    	appText.setText(list.get(position).getBusinesstypeName());
    	appText.setTextSize(20);
    	AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    	appText.setLayoutParams(params);
    	appText.setGravity(Gravity.CENTER_VERTICAL);
		appText.setTextColor(context.getResources().getColor(R.color.blue));
		appText.setPadding(15, 0, 15,0);
		return appText;
	}
	
	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		// Same look as the dropdown entry except for the smaller text size of 14.
		TextView appText = new TextView(context);
		appText.setText(list.get(position).getBusinesstypeName());
		appText.setTextSize(14);
    	AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    	appText.setLayoutParams(params);
    	appText.setGravity(Gravity.CENTER_VERTICAL);
		appText.setTextColor(context.getResources().getColor(R.color.blue));
		appText.setPadding(15, 0, 15,0);
		return appText;
	}
	
}
