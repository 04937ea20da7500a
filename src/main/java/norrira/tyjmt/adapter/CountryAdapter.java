/*
 * Supplies Country names to a spinner-style widget. It builds a new TextView on every call instead
 * of reusing convertView. getDropDownView draws open-list entries at text size 20. getView draws
 * the closed selection at size 14. Otherwise the two use the same blue colour, vertical centring
 * and 15-pixel side padding.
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
import norrira.tyjmt.bean.Country;

import java.util.List;

/**
 * 区县
 */
public class CountryAdapter extends BaseAdapter {
	
	List<Country> countries = null;
	
	Context context = null;
	
	public CountryAdapter( List<Country> countries,Context context){
		this.countries = countries;
		this.context = context;
	}

	@Override
	public int getCount() {
		return countries.size();
	}

	@Override
	public Object getItem(int position) {
		return countries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}	
	
    @Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
    	// No view is recycled here, so each dropdown entry costs a new TextView; the passed
    	// convertView is ignored.
    	TextView appText = new TextView(context);
    	appText.setText(countries.get(position).getName());
    	// setTextSize with one argument uses scaled pixels, while setPadding below takes raw
    	// pixels.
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
		// Same styling as the dropdown entry, except the smaller text size of 14 for the collapsed
		// selection.
		TextView appText = new TextView(context);
		appText.setText(countries.get(position).getName());
		appText.setTextSize(14);
    	AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    	appText.setLayoutParams(params);
    	appText.setGravity(Gravity.CENTER_VERTICAL);
		appText.setTextColor(context.getResources().getColor(R.color.blue));
		appText.setPadding(15, 0, 15,0);
		return appText;
	}
}
