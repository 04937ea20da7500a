/*
 * Supplies HouseYwType hall names to a spinner-style widget. Every call creates a new TextView
 * rather than reusing the given view. getDropDownView renders open-list entries at text size 20.
 * getView renders the collapsed selection at size 14. Both use blue text, vertical centring and
 * 15-pixel side padding. getItem returns the HouseYwType object itself, so callers can read more
 * than the shown name.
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
import norrira.tyjmt.bean.HouseYwType;

import java.util.ArrayList;

/**
 * 网点类型adapter
 *
 */
public class HouseYwTypeAdapter extends BaseAdapter {

	/**
	 * Held by reference from the constructor; a null list makes getCount throw a
	 * NullPointerException.
	 */
	ArrayList<HouseYwType> list = null;
	Context context = null;
	public HouseYwTypeAdapter(ArrayList<HouseYwType> houseYwTypes,Context context){
		list = houseYwTypes;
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
		// The convertView argument is ignored, so each open-list entry allocates a fresh TextView.
		TextView appText = new TextView(context);
    	appText.setText(list.get(position).getHallName());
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
		// Same styling as the dropdown entry but with the smaller size 14 for the closed spinner.
		TextView appText = new TextView(context);
		appText.setText(list.get(position).getHallName());
		appText.setTextSize(14);
    	AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    	appText.setLayoutParams(params);
    	appText.setGravity(Gravity.CENTER_VERTICAL);
		appText.setTextColor(context.getResources().getColor(R.color.blue));
		appText.setPadding(15, 0, 15,0);
		return appText;
	}	
	 
	
}
