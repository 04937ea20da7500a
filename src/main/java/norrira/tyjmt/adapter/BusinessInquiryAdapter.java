/*
 * Binds a list of string maps to rows that each show a business number and a business status.
 * getView reuses a recycled row through its HolderView tag, and otherwise inflates
 * businessinquiryitem and stores a new holder on it. Each row reads the "ywbh" key directly. It
 * translates the "state" key through the table from ImmDictionaryConsts.getBusinessInquiry().
 */
package norrira.tyjmt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.consts.ImmDictionaryConsts;

import java.util.ArrayList;
import java.util.HashMap;

public class BusinessInquiryAdapter extends BaseAdapter {
	
	LayoutInflater mInflater;
	/**
	 * The constructor replaces this empty list with the caller's list, so changes to that list
	 * show up after notifyDataSetChanged.
	 */
	public ArrayList<HashMap<String,String>> inquiryList = new ArrayList<HashMap<String,String>>();
	Activity act;
	
	public BusinessInquiryAdapter(Activity act, ArrayList<HashMap<String,String>> addressList){
		 super();
		mInflater = LayoutInflater.from(act);
		this.act = act;
		inquiryList = addressList;
	}
	
	public int getCount() {
		return inquiryList.size();
	}

	public Object getItem(int position) {
		return inquiryList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		
		if (convertView == null) {
			holder = new HolderView();
			convertView = mInflater.inflate(R.layout.businessinquiryitem,
					null);
			holder.tvywbh = (TextView) convertView
					.findViewById(R.id.tvywbh);
			holder.tvstate = (TextView) convertView
					.findViewById(R.id.tvstate);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		
		//设置内容
		holder.tvywbh.setText("业务编号:"+inquiryList.get(position).get("ywbh"));
		// A new ImmDictionaryConsts is built for every row bound; an unknown state code shows as
		// "状态:null"-style text with "null" appended.
		holder.tvstate.setText("业务状态:"+new ImmDictionaryConsts().getBusinessInquiry().get(inquiryList.get(position).get("state")));
		
		return convertView;
	}
	
	public class HolderView {
		TextView tvywbh;
		TextView tvstate;
	}
}
