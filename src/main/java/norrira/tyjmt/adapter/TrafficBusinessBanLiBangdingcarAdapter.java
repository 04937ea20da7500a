/*
 * Lists the vehicles bound to an account, each row showing a plate-type name and a plate number.
 * The name comes from the map returned by TraDictionConsts.gethpzlName, keyed by the row's "hpzl"
 * code. A null list is treated as empty.
 */
package norrira.tyjmt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.consts.TraDictionConsts;

import java.util.HashMap;
import java.util.List;

public class TrafficBusinessBanLiBangdingcarAdapter extends BaseAdapter{

	private LayoutInflater layoutIn;
	private Activity act;
	/**
	 * Each map needs the keys "hpzl" and "hphm", and it stays public so callers can replace or
	 * change it before refreshing.
	 */
	public List<HashMap<String, String>> list;
	
	public TrafficBusinessBanLiBangdingcarAdapter(Activity act, List<HashMap<String, String>> list){
		this.act = act;
		this.list = list;
		layoutIn = LayoutInflater.from(act);
	}
	
	@Override
	public int getCount() {
		// A null list reports zero rows, so the list asks for no views at all.
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		return list==null?null:list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder holder = null;
		if(null == contentView){
			holder = new ViewHolder();
			contentView = layoutIn.inflate(R.layout.trafficbusinessbanlibangdingcaritem, null);
			holder.tvtitile = (TextView) contentView.findViewById(R.id.tvtitile);
			contentView.setTag(holder);
		}else{
			holder = (ViewHolder) contentView.getTag();
		}
		
		// The plate-type code is looked up in the dictionary, then joined to the plate number with
		// two spaces.
		holder.tvtitile.setText(TraDictionConsts.gethpzlName().get(list.get(position).get("hpzl"))+"  "
				+list.get(position).get("hphm"));
		
		return contentView;
	}
	
	private class ViewHolder{
		TextView tvtitile;
	}

}
