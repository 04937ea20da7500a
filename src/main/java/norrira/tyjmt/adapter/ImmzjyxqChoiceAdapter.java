/*
 * Adapts a list of string maps into clickable rows for ImmzjyxqChoiceActivity. Each row shows a
 * document title chosen from the row's booktype value, plus the row's bookno1 value. getView
 * inflates or reuses a row, picks a rounded background and margins from the row's place in the
 * list, then binds the text. It also sets a click listener that hands the row's map back to the
 * owning activity, so the Context passed in must be an ImmzjyxqChoiceActivity for that cast to
 * work.
 */
package norrira.tyjmt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.ImmzjyxqChoiceActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class ImmzjyxqChoiceAdapter extends BaseAdapter {
	/**
	 * Backing rows, read directly on every call; it must not be null, because getCount calls
	 * size() on it without a check.
	 */
	public ArrayList<HashMap<String, String>> dates;
	
	private Context con=null;
	public ImmzjyxqChoiceAdapter(ArrayList<HashMap<String, String>> dates,
			Context _con) {
		this.dates = dates;
		con=_con;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holdView;
		// A new row is inflated once and its three child views are cached in the tag, so recycled
		// views skip the findViewById lookups.
		if (convertView == null) {
			holdView = new ViewHolder();
			convertView = LayoutInflater.from(con).inflate(
					R.layout.immzjyxqchoiceitem, null);
			holdView.zjyxqtitle = (TextView) convertView.findViewById(R.id.zjyxqtitle);
			holdView.zjyxqcontent = (TextView) convertView.findViewById(R.id.zjyxqcontent);
			holdView.mainll = (LinearLayout) convertView.findViewById(R.id.ll);
			convertView.setTag(holdView);
		} else {
			holdView = (ViewHolder) convertView.getTag();
		}
		// The background shape follows the position: a one-row list gets the fully rounded shape,
		// the first row the top shape, the last row the bottom shape, and any middle row the
		// middle shape with weight 1 and no bottom margin. E.g. with 3 rows, positions 0, 1 and 2
		// get top, middle and bottom.
		if(dates.size()==1){
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(20, 0, 20, 20);
			holdView.mainll.setLayoutParams(params);
			holdView.mainll.setBackgroundResource(R.drawable.background_listview_rounded_single);
		}else if (position == 0) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(20, 0, 20, 20);
			holdView.mainll.setLayoutParams(params);
			holdView.mainll.setBackgroundResource(R.drawable.background_listview_rounded_top);
		} else if (position == dates.size() - 1) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(20, 0, 20, 20);
			holdView.mainll.setLayoutParams(params);
			holdView.mainll
					.setBackgroundResource(R.drawable.background_listview_rounded_bottom);
		} else {
			holdView.mainll
					.setBackgroundResource(R.drawable.background_listview_rounded_middle);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			params.setMargins(20, 0, 20, 0);
			holdView.mainll.setLayoutParams(params);
		}
		// Three booktype codes map to fixed Chinese titles; any other value sets no title here.
		if("gatxz".equals(dates.get(position).get("booktype"))){
			holdView.zjyxqtitle.setText("港澳通行证");
		}else if("twtxz".equals(dates.get(position).get("booktype"))){
			holdView.zjyxqtitle.setText("台湾通行证");
		}else if("hz".equals(dates.get(position).get("booktype"))){
			holdView.zjyxqtitle.setText("护照");
		}
		holdView.zjyxqcontent.setText(dates.get(position).get("bookno1"));
		// Captured as final so the listener below delivers this row's map even if the view is
		// later rebound, since each binding replaces the previous listener.
		final HashMap<String, String> aHashMap=dates.get(position);
		holdView.mainll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((ImmzjyxqChoiceActivity)con).onitemClick(aHashMap);
				
			}
		});
		return convertView;
		
	}


	private class ViewHolder {
		LinearLayout mainll;
		TextView zjyxqtitle;
		TextView zjyxqcontent;
	}
}
