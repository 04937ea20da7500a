/*
 * Shows a help list where each row has a title from "typename" and an optional image from
 * "bitmap", styled as one rounded group. Each row picks a background and margins from its place in
 * the list: single, first, middle or last. Rows are recycled through a ViewHolder stored in each
 * view's tag.
 */
package norrira.tyjmt.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.tyjmt.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class UserHelpCRJAdapter extends BaseAdapter{
	
	private Context context=null;
	
	private File file;
	
	/**
	 * The maps are read by position on every bind, and a row's place in the group depends on this
	 * list's current size.
	 */
	public ArrayList<HashMap<String, Object>> dates;

	/**
	 * Shared across calls and reassigned each time, so it is valid only while one row is being
	 * bound.
	 */
	ViewHolder holder = null;

	public UserHelpCRJAdapter(ArrayList<HashMap<String, Object>> dates,Context context
			,File file) {
		this.dates=dates;
		this.context=context;
		this.file=file;
	}
	@Override
	public int getCount() {
		return dates.size();
	}

	@Override
	public Object getItem(int position) {
		return dates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		if (contentView==null) {
			holder = new ViewHolder();
			contentView=LayoutInflater.from(context).inflate(R.layout.userhelp_info_list, null);
			holder.ItemTitle=(TextView) contentView.findViewById(R.id.ItemTitle);
			holder.ItemImage=(ImageView) contentView.findViewById(R.id.ItemImage);
			holder.llmain=(LinearLayout) contentView.findViewById(R.id.llmaingroup);
			contentView.setTag(holder);
		}else{
			holder=(ViewHolder) contentView.getTag();
		}
		// The title is set only when typename is present and not empty. Otherwise a recycled row
		// keeps the title it showed before.
		if (dates.get(position).get("typename")!=null&&!"".equals(dates.get(position).get("typename"))) {
			holder.ItemTitle.setText(dates.get(position).get("typename").toString());
		}
		//设置不同listview组件背景色，形成组的分界面
		if(dates.size()==1){
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Only the bottom and single shapes add a 20 px bottom margin, which closes the group
			// off from what follows.
			lp.setMargins(20, 0, 20, 20);
			holder.llmain.setLayoutParams(lp);
			holder.llmain.setBackgroundResource(R.drawable.background_listview_rounded_single);
		}else if(position==dates.size()-1){
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(20, 0, 20, 20);
			holder.llmain.setLayoutParams(lp);
			holder.llmain.setBackgroundResource(R.drawable.background_listview_rounded_bottom);
		}else if(position==0){
			holder.llmain.setBackgroundResource(R.drawable.background_listview_rounded_top);
			// The first and middle rows use a weight of 1.0 and no bottom margin, so their rounded
			// shapes join into one block.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			lp.setMargins(20, 0, 20, 0);
			holder.llmain.setLayoutParams(lp);
		}else{
			holder.llmain.setBackgroundResource(R.drawable.background_listview_rounded_middle);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			lp.setMargins(20, 0, 20, 0);
			holder.llmain.setLayoutParams(lp);
		}
		// The image is replaced only when a Bitmap is stored. A recycled row with no bitmap keeps
		// whatever image it showed before.
		Object objbitmap = dates.get(position).get("bitmap");
		if (objbitmap!=null) {
			Bitmap bitmap = (Bitmap) objbitmap;
			if (bitmap!=null) {
				holder.ItemImage.setImageBitmap(bitmap);	
			}
		}
		return contentView;
	}
	
	private class ViewHolder{
		private TextView ItemTitle;
		private	ImageView ItemImage;
		LinearLayout llmain;
	} 
}
