/*
 * Lists saved vehicles as the name TraDictionConsts.gethpzlName gives for the row's hpzl, followed
 * by its hphm, in one of two modes fixed at construction. In edit mode, tapping a row or its edit
 * button calls back into MotorRulesCommonQueryActivity. In pick mode (noEdit true), the edit
 * button is hidden. A tap then packs the vehicle's fields into a Message, posts it to the static
 * handler of the screen named by getType, and finishes the host activity.
 */
package norrira.tyjmt.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.MotorInfoInquiryActivity;
import norrira.tyjmt.activity.MotorRulesCommonQueryActivity;
import norrira.tyjmt.activity.MotorRulesQueryActivity;
import norrira.tyjmt.activity.TraBusinessYearApplyActivity;
import norrira.tyjmt.consts.TraDictionConsts;

import java.util.HashMap;
import java.util.List;

public class MotorRulesCommonQueryAdapter extends BaseAdapter {
	private LayoutInflater layoutIn;
	// 连接的上下文
	private Activity act=null;
	public List<HashMap<String, String>> list ;
	/**
	 * When true, the list acts as a picker that returns a vehicle instead of opening it for
	 * editing.
	 */
	private boolean noEdit;
	/**
	 * Selects which screen's handler receives a pick: rules, info or yearapply, compared
	 * case-insensitively.
	 */
	private String getType;

	public MotorRulesCommonQueryAdapter(Activity act, List<HashMap<String, String>> list,boolean _noEdit, String _gettype) {
		this.act = act;
		this.list = list;
		layoutIn = LayoutInflater.from(act);
		noEdit=_noEdit;
		getType = _gettype;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// 渲染布局
			convertView = layoutIn.inflate(R.layout.motorrulescommonqueryresultitem,	null);
			holder.mainll = (LinearLayout) convertView.findViewById(R.id.mainll);
			holder.tvtitile = (TextView) convertView.findViewById(R.id.tvtitile);
			holder.editbtn = (Button) convertView.findViewById(R.id.editbtn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The button is only ever hidden here, never made visible, so one adapter keeps one mode.
		if(noEdit){
			holder.editbtn.setVisibility(View.GONE);
		}
		// If hpzl is missing from the dictionary map, the concatenation shows the text null before
		// the two spaces.
		holder.tvtitile.setText(TraDictionConsts.gethpzlName().get(list.get(position).get("hpzl")) + "  "+ list.get(position).get("hphm"));
		final int temppostion=position;
		holder.editbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MotorRulesCommonQueryActivity)act).operation(list.get(temppostion));

			}
		});
		holder.mainll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In pick mode, the data is sent first and then the picker activity closes.
				if(noEdit){
					sendMsg(temppostion,getType);
					act.finish();
				}else{
					((MotorRulesCommonQueryActivity)act).itemclick(list.get(temppostion));
				}
			}
		});
		return convertView;
	}

	/**
	 * Bundle keys carno, cartype, carjia and carengine carry the row's hphm, hpzl, clsbdh and fdjh
	 * values.
	 */
	private void sendMsg(int position,String getType){
		Message msg = new Message();
		Bundle mBundle = new Bundle();
		mBundle.putString("carno", list.get(position).get("hphm"));
		mBundle.putString("cartype", list.get(position).get("hpzl"));// 车辆类型
		mBundle.putString("carjia", list.get(position)
				.get("clsbdh"));
		mBundle.putString("carengine", list.get(position).get("fdjh"));
		msg.setData(mBundle);
		// A null or empty type drops the built message, and an unrecognised type also sends
		// nothing; in both cases the caller still finishes the activity.
		if(getType==null||"".equals(getType)){
			return;
		}
		if(getType.equalsIgnoreCase("rules")){
			MotorRulesQueryActivity.nhandler.sendMessage(msg);
		}else if(getType.equalsIgnoreCase("info")){
			MotorInfoInquiryActivity.nhandler.sendMessage(msg);
		}else if(getType.equalsIgnoreCase("yearapply")){
			TraBusinessYearApplyActivity.nhandler.sendMessage(msg);
		}
	}
	private class ViewHolder {
		private LinearLayout mainll;
		private TextView tvtitile;
		private Button editbtn;
	}
}
