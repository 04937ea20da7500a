/*
 * Supplies a fixed String array to a spinner-style widget; each position shows the string at that
 * index. A new TextView is built on every call. Dropdown entries use text size 20, and the
 * collapsed selection uses size 14 with otherwise identical blue, vertically centred, 15-pixel
 * padded styling. getItem returns the String itself.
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

/**
 * 号牌种类String型数据adapter
 *
 */
public class HpTypeAdapter extends BaseAdapter {

	/**
	 * The array is held by reference; a null array makes getCount throw a NullPointerException.
	 */
	String[] dates = null;
	Context context = null;
	public HpTypeAdapter(String[] dates,Context context){
		this.dates = dates;
		this.context = context;
	}
	@Override
	public int getCount() {
		// Count equals the array length, so an empty array gives an empty spinner.
		return dates.length;
	}

	@Override
	public Object getItem(int position) {
		return dates[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getDropDownView(int position, View convertView,	ViewGroup parent) {
		TextView appText = new TextView(context);
    	// The text is the array entry as given; a null entry shows an empty TextView.
    	appText.setText(dates[position]);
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
		TextView appText = new TextView(context);
		appText.setText(dates[position]);
		// Smaller size 14 for the closed spinner, against 20 in the dropdown.
		appText.setTextSize(14);
    	AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    	appText.setLayoutParams(params);
    	appText.setGravity(Gravity.CENTER_VERTICAL);
		appText.setTextColor(context.getResources().getColor(R.color.blue));
		appText.setPadding(15, 0, 15,0);
		return appText;
	}
}
