/*
 * Turns a list of bookable time-slot rows, each a map of strings, into list items that show the
 * slot, a coloured availability line and a booking button. Tapping a row's button calls xzyyxj
 * with that position on the hosting activity. Item views are reused through a HolderView stored in
 * each view's tag.
 */
package norrira.tyjmt.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.TrafficApplayChoiceSjdActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class TraBusinessYyApplyChoiceSjdAdapter extends BaseAdapter{
	//LayoutInflater
	LayoutInflater mInflater;
	/**
	 * The click handler casts this to TrafficApplayChoiceSjdActivity, so only that activity can
	 * host this adapter.
	 */
	Activity act;
	//预约资料申办  可预约时段Adapter
	public ArrayList<HashMap<String,String>> sjd = new ArrayList<HashMap<String,String>>();
	/**
	 * 初始化 方法
	 * @param act
	 * @param sjd
	 */
	public TraBusinessYyApplyChoiceSjdAdapter(Activity act,ArrayList<HashMap<String,String>> sjd){
		this.mInflater = LayoutInflater.from(act);
		this.act = act;
		// getCount and getView read this list directly, so the caller must not shrink it without
		// notifying the adapter.
		this.sjd = sjd;
	}
	@Override
	public int getCount() {
		return sjd.size();
	}

	@Override
	public Object getItem(int position) {
		return sjd.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		// Inflation and the findViewById lookups happen only for new views; reused ones fetch the
		// cached holder.
		if (convertView == null) {
			holder = new HolderView();
			
			convertView = mInflater.inflate(R.layout.traffic_businessyearapplychoicesjdinfoitem, null);
			holder.tvsjd = (TextView)convertView.findViewById(R.id.tvsjd);
			holder.kyys =(TextView)convertView.findViewById(R.id.kyys);
			holder.yy =(Button)convertView.findViewById(R.id.yy);
			convertView.setTag(holder);
		}else {
			holder = (HolderView)convertView.getTag();
		}
		holder.tvsjd.setText(sjd.get(position).get("sjd"));
		
		
		//充足:#24B82F
		//紧张:#F8E725
		//约满:#FB936F
		//不可预约:#FB9EFC
		
		final String sykysmc=sjd.get(position).get("kyysmc");
		String statusText = "(当日预约状态:<font color=#E61A6B>" + (String) sjd.get(position).get("kyys") + "</font>)";
		String content;
		// 充足, 紧张 and 约满 show kyysmc in their own colour. Every other kyysmc value, including null,
		// falls back to the kyys text in #FB9EFC.
		if ("充足".equals(sykysmc)) {
			content= "(当日预约状态:<font color=#24B82F>" + (String) sjd.get(position).get("kyysmc") + "</font>)";
		}else if ("紧张".equals(sykysmc)) {
			content= "(当日预约状态:<font color=#F8E725>" + (String) sjd.get(position).get("kyysmc") + "</font>)";
		}else if ("约满".equals(sykysmc)) {
			content= "(当日预约状态:<font color=#FB936F>" + (String) sjd.get(position).get("kyysmc") + "</font>)";
		}else {
			content= "(当日预约状态:<font color=#FB9EFC>" + (String) sjd.get(position).get("kyys") + "</font>)";
		}
		
		
		// fromHtml renders the font colour as a span inside the TextView.
		holder.kyys.setText(Html.fromHtml(content));
		
		// Copying position into a final local lets the listener capture it. Setting the listener
		// on every bind keeps a reused button tied to its current row.
		final int tempposition=position;
		holder.yy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((TrafficApplayChoiceSjdActivity)act).xzyyxj(tempposition);
			}
		});
		return convertView;
	}
	/**
	 * 标记当前类为Holder
	 */
	public class HolderView{
		TextView tvsjd;
		TextView kyys;
		Button yy;
	}
}
