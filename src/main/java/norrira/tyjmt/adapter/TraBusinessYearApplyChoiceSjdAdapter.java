/*
 * Shows a list of appointment time slots, one row per map in sjd, each with a coloured reservation
 * status and a button. Each row reads the keys "sjd", "kyys" and "kyysmc" from its map. Pressing a
 * row's button hands that row's position back to the owning activity through xzyyxj, so the
 * activity must be a TraBusinessYearApplayChoiceSjdActivity.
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
import norrira.tyjmt.activity.TraBusinessYearApplayChoiceSjdActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class TraBusinessYearApplyChoiceSjdAdapter extends BaseAdapter{

	LayoutInflater mInflater;
	/**
	 * The list passed to the constructor replaces this default, and every row is read from it by
	 * position on each bind.
	 */
	public ArrayList<HashMap<String,String>> sjd=new ArrayList<HashMap<String,String>>();
	Activity act;
	
	
	public TraBusinessYearApplyChoiceSjdAdapter(Activity act,ArrayList<HashMap<String,String>> sjd) {
		mInflater=LayoutInflater.from(act);
		this.act=act;
		this.sjd=sjd;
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
		// A final copy is needed because the click listener below is an anonymous class that
		// captures the position.
		final int tempposition=position;
		HolderView holder=null;
		// A recycled row already carries its HolderView in its tag, so it is inflated and looked
		// up only the first time.
		if (convertView==null) {
			holder = new HolderView();
			convertView=mInflater.inflate(R.layout.traffic_businessyearapplychoicesjdinfoitem, null);
			holder.tvsjd=(TextView) convertView.findViewById(R.id.tvsjd);
			holder.kyys=(TextView) convertView.findViewById(R.id.kyys);
			holder.yy=(Button) convertView.findViewById(R.id.yy);
			convertView.setTag(holder);
		}else {
			holder = (HolderView) convertView.getTag();
		}
		holder.tvsjd.setText(sjd.get(position).get("sjd"));
		String sykysmc = sjd.get(position).get("kyysmc");
		// The chain below picks the colour from the status name. "充足", "紧张" and "约满" show the
		// kyysmc text itself, and any other value, including null, shows kyys instead.
		String text = "(当日预约状态:<font color=#E61A6B>"+sjd.get(position).get("kyys")+"</font>)";
		if ("充足".equals(sykysmc)) {
			text="(当日预约状态:<font color=#24B82F>"+sjd.get(position).get("kyysmc")+"</font>)";
		}else if("紧张".equals(sykysmc)){
			text="(当日预约状态:<font color=#F8E725>"+sjd.get(position).get("kyysmc")+"</font>)";
		}else if("约满".equals(sykysmc)){
			text="(当日预约状态:<font color=#FB936F>"+sjd.get(position).get("kyysmc")+"</font>)";
		}else {
			text="(当日预约状态:<font color=#FB9EFC>"+sjd.get(position).get("kyys")+"</font>)";
		}
		// fromHtml turns the font tag into a coloured span, so only the status value is coloured
		// and not the surrounding text.
		holder.kyys.setText(Html.fromHtml(text));
		// A new listener is set on every bind, so a recycled button reports the row it now shows
		// and not its earlier one.
		holder.yy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((TraBusinessYearApplayChoiceSjdActivity)act).xzyyxj(tempposition);
			}
		});
		return convertView;
	}
	
	public class HolderView {
		TextView tvsjd;
		TextView kyys;
		Button yy;
	}

}
