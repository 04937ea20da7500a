/*
 * Shows a menu of business items as rows with an icon and a title taken from listNews. The icon
 * set depends on type, with "jdc" picking the jdc icons and any other value, including null,
 * picking the jsz icons. The row position picks the icon within the set. Rows are recycled through
 * a ViewHolder kept in each view's tag.
 */
package norrira.tyjmt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.tyjmt.R;

import java.util.ArrayList;

public class TrafficBusinessBanLiListView extends BaseAdapter{
	
	private Context context=null;
	public ArrayList<String> listNews;
	/**
	 * Fixed at construction, this picks which icon set every row uses.
	 */
	private String type;

	public TrafficBusinessBanLiListView(ArrayList<String> listNews,Context context,String type) {
		this.listNews=listNews;
		this.context=context;
		this.type=type;
	}
	@Override
	public int getCount() {
		return listNews.size();
	}

	@Override
	public Object getItem(int position) {
		return listNews.get(position);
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
			contentView = LayoutInflater.from(context).inflate(R.layout.trafficbusinessbanlichild, null);
			holder.iconiv=(ImageView) contentView.findViewById(R.id.iconiv);
			holder.businesschildtitle=(TextView) contentView.findViewById(R.id.businesschildtitle);
			holder.llmaingroup = (LinearLayout) contentView.findViewById(R.id.llmaingroup);
			contentView.setTag(holder);
		}else{
			holder = (ViewHolder) contentView.getTag();
		}
		// Uses a constant-first equals, so a null type falls to the jsz branch instead of
		// throwing.
		if("jdc".equals(type)){
			// Only positions 0 to 8 have an icon, and position n shows icon n+1. A later position
			// sets nothing, so its ImageView keeps the layout's image or whatever a recycled row
			// last showed.
			if(position==0){
				holder.iconiv.setImageResource(R.drawable.jdc_icon_1);
			}else if(position==1){
				holder.iconiv.setImageResource(R.drawable.jdc_icon_2);
			}else if(position==2){
				holder.iconiv.setImageResource(R.drawable.jdc_icon_3);
			}else if(position==3){
				holder.iconiv.setImageResource(R.drawable.jdc_icon_4);
			}else if(position==4){
				holder.iconiv.setImageResource(R.drawable.jdc_icon_5);
			}else if(position==5){
				holder.iconiv.setImageResource(R.drawable.jdc_icon_6);
			}else if(position==6){
				holder.iconiv.setImageResource(R.drawable.jdc_icon_7);
			}else if(position==7){
				holder.iconiv.setImageResource(R.drawable.jdc_icon_8);
			}else if(position==8){
				holder.iconiv.setImageResource(R.drawable.jdc_icon_9);
			}
		}else{
			if(position==0){
				holder.iconiv.setImageResource(R.drawable.jsz_icon_1);
			}else if(position==1){
				holder.iconiv.setImageResource(R.drawable.jsz_icon_2);
			}else if(position==2){
				holder.iconiv.setImageResource(R.drawable.jsz_icon_3);
			}else if(position==3){
				holder.iconiv.setImageResource(R.drawable.jsz_icon_4);
			}else if(position==4){
				holder.iconiv.setImageResource(R.drawable.jsz_icon_5);
			}else if(position==5){
				holder.iconiv.setImageResource(R.drawable.jsz_icon_6);
			}else if(position==6){
				holder.iconiv.setImageResource(R.drawable.jsz_icon_7);
			}else if(position==7){
				holder.iconiv.setImageResource(R.drawable.jsz_icon_8);
			}else if(position==8){
				holder.iconiv.setImageResource(R.drawable.jsz_icon_9);
			}
		}
		
		holder.businesschildtitle.setText(listNews.get(position));
		return contentView;
	}
	
	private class ViewHolder{
		ImageView iconiv;
		TextView businesschildtitle;
		/**
		 * Looked up when the row is inflated but never used in getView.
		 */
		LinearLayout llmaingroup;
	}

}
