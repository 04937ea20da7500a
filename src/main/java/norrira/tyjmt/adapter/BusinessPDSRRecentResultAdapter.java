/*
 * Fills rows of queue records from a list of string maps, one map per row, showing the queueNum,
 * takeTime, callTime and ddsc values. It inflates the same item layout that
 * BusinessPDSRResultAdapter uses, and it reuses recycled rows through the HolderView tag. The last
 * row gets a bottom table background and every other row gets a middle one, so the list reads as
 * one bordered table.
 */
package norrira.tyjmt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.tyjmt.R;

import java.util.ArrayList;
import java.util.HashMap;

public class BusinessPDSRRecentResultAdapter extends BaseAdapter {
	
	LayoutInflater mInflater;
	public ArrayList<HashMap<String,String>> addressList = new ArrayList<HashMap<String,String>>();
	Activity act;
	
	public BusinessPDSRRecentResultAdapter(Activity act, ArrayList<HashMap<String,String>> addressList){
		super();
		mInflater = LayoutInflater.from(act);
		this.act = act;
		this.addressList = addressList;
	}
	
	@Override
	public int getCount() {
		return this.addressList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.addressList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		
		if (convertView == null) {
			holder = new HolderView();
			// This layout is shared with BusinessPDSRResultAdapter, so the holder's field names
			// follow that layout rather than the keys shown here.
			convertView = mInflater.inflate(R.layout.businesspdsrresultitem,
					null);
			holder.tvywlx = (TextView) convertView
					.findViewById(R.id.tvywlx);
			holder.tvyphzs = (TextView) convertView
					.findViewById(R.id.tvyphzs);
			holder.tvdqbls = (TextView) convertView
					.findViewById(R.id.tvdqbls);
			holder.tvdqdds = (TextView) convertView
					.findViewById(R.id.tvdqdds);
			holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		// Both branches must set a background, because a recycled row keeps the background from
		// its previous position. With 3 rows, positions 0 and 1 get middle and position 2 gets
		// bottom.
		if (position == this.addressList.size() - 1) {
			holder.ll.setBackgroundResource(R.drawable.background_table_bottom);
		} else {
			holder.ll.setBackgroundResource(R.drawable.background_table_middle);
		}
		
		//设置内容
		holder.tvywlx.setText(this.addressList.get(position).get("queueNum"));
		holder.tvyphzs.setText(this.addressList.get(position).get("takeTime"));
		holder.tvdqbls.setText(this.addressList.get(position).get("callTime"));
		holder.tvdqdds.setText(this.addressList.get(position).get("ddsc"));
		
		return convertView;
	}
	
	public class HolderView {
		TextView tvywlx;
		TextView tvyphzs;
		TextView tvdqbls;
		TextView tvdqdds;
		LinearLayout ll;
	}
}
