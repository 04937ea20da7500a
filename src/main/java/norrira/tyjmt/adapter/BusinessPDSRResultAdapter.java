/*
 * Fills rows with per-business-type queue counts from a list of string maps, showing
 * businesstypename, haspienum, transactnum and waitingnum. Recycled rows are reused through the
 * HolderView tag. The last row gets a rounded bottom background and the others a rounded middle
 * one. A tap on a row's container calls onItemClick with that row's position on the activity given
 * to the constructor. That activity must therefore be a BusinessPDSRResultActivity, or the cast
 * throws a ClassCastException when the row is tapped.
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
import norrira.tyjmt.activity.BusinessPDSRResultActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class BusinessPDSRResultAdapter extends BaseAdapter {
	
	LayoutInflater mInflater;
	public ArrayList<HashMap<String,String>> addressList = new ArrayList<HashMap<String,String>>();
	Activity act;
	
	public BusinessPDSRResultAdapter(Activity act, ArrayList<HashMap<String,String>> addressList){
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

		if (position == this.addressList.size() - 1) {
			// Both branches are needed because recycled rows keep their old background; with 4
			// rows only position 3 gets the bottom shape.
			holder.ll.setBackgroundResource(R.drawable.background_listview_rounded_bottom);
		} else {
			holder.ll.setBackgroundResource(R.drawable.background_listview_rounded_middle);
		}
		
		final int tempposition = position;
		
		// The listener is replaced on every bind, so a recycled row reports its current position
		// and not the one it was first created for.
		holder.ll.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				((BusinessPDSRResultActivity)act).onItemClick(tempposition);
			}
			
		});
		
		
		//设置内容
		holder.tvywlx.setText(this.addressList.get(position).get("businesstypename"));
		holder.tvyphzs.setText(this.addressList.get(position).get("haspienum"));
		holder.tvdqbls.setText(this.addressList.get(position).get("transactnum"));
		holder.tvdqdds.setText(this.addressList.get(position).get("waitingnum"));
		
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
