/*
 * Turns TrafficApplyArea beans into text rows for widgets that use drop-down views. getView builds
 * the collapsed entry and getDropDownView builds each entry of the open list. Both create a new
 * TextView on every call, showing getFsmc, a newline, getFsdz and an availability status coloured
 * by getSykys. The drop-down rows use 20sp text and the collapsed entry uses 14sp.
 */
package norrira.tyjmt.adapter;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.bean.TrafficApplyArea;

import java.util.ArrayList;

public class TrafficApplyAreaAdapter extends BaseAdapter{
	
	/**
	 * The list is public and held by reference; getCount reads its size on every call.
	 */
	public ArrayList<TrafficApplyArea> list;
	Context context = null;  
	
	public TrafficApplyAreaAdapter(ArrayList<TrafficApplyArea> list, Context context){
		this.list = list;
        this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
		//充足:#24B82F
		//紧张:#F8E725
		//约满:#FB936F
		//不可预约:#FB9EFC
		
		final String sykysmc=list.get(position).getSykys();
		
		String statusText = "(当日预约状态:<font color=#E61A6B>" + list.get(position).getSykys()+ "</font>)";
		String content;
		if ("充足".equals(sykysmc)) {
			content = "(当日预约状态:<font color=#24B82F>" + list.get(position).getSykys() + "</font>)";
		}else if ("紧张".equals(sykysmc)) {
			content = "(当日预约状态:<font color=#F8E725>" + list.get(position).getSykys() + "</font>)";
		}else if ("约满".equals(sykysmc)) {
			content = "(当日预约状态:<font color=#FB936F>" + list.get(position).getSykys() + "</font>)";
		}else {
			content = "(当日预约状态:<font color=#FB9EFC>" + list.get(position).getSykys() + "</font>)";
		}
			
        TextView textView = new TextView(context);  // 文本控件
        // String.valueOf turns a null name into "null" instead of throwing.
        textView.setText(Html.fromHtml(
        		
        		new StringBuilder(String.valueOf(list.get(position).getFsmc())).append("\n")
		        		.append(list.get(position).getFsdz())
		        		.append(content)
		        		.toString()));
        // setTextSize with a bare number uses sp units.
        textView.setTextSize(20);           // 文字大小
        // AbsListView.LayoutParams fill the parent's width and wrap the text's height.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(this.context.getResources().getColor(R.color.blue));
        
        // Padding is given in pixels: 15 on the left and right, none on the top and bottom.
        textView.setPadding(15, 0, 15, 0);  // 设置填充
        
        return textView;
    }
	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		// The same colour rule as the drop-down rows, driven by getSykys.
		final String sykysmc=list.get(position).getSykys();
		String statusText = "(当日预约状态:<font color=#E61A6B>" + list.get(position).getSykys()+ "</font>)";
		String content;
		if ("充足".equals(sykysmc)) {
			content = "(当日预约状态:<font color=#24B82F>" + list.get(position).getSykys() + "</font>)";
		}else if ("紧张".equals(sykysmc)) {
			content = "(当日预约状态:<font color=#F8E725>" + list.get(position).getSykys() + "</font>)";
		}else if ("约满".equals(sykysmc)) {
			content = "(当日预约状态:<font color=#FB936F>" + list.get(position).getSykys() + "</font>)";
		}else {
			content = "(当日预约状态:<font color=#FB9EFC>" + list.get(position).getSykys() + "</font>)";
		}
        // contentView is never reused, so every call builds a fresh TextView.
        TextView textView = new TextView(context);  // 文本控件
        textView.setText(Html.fromHtml(
        		new StringBuilder(String.valueOf(list.get(position).getFsmc())).append("\n")
        				.append(list.get(position).getFsdz())
        				.append(content)
        				.toString()));
        // This text is smaller than the drop-down rows' 20sp, keeping the collapsed entry compact.
        textView.setTextSize(14);           // 文字大小
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(this.context.getResources().getColor(R.color.blue));
        
        textView.setPadding(15, 0, 15, 0);  // 设置填充
        
        return textView;
	}

}
