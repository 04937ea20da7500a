/*
 * Supplies the rows of a drop-down picker of places, each showing zdmc followed by that day's
 * reservation status. Both the open list and the closed field build a fresh blue TextView from the
 * same YearApplyPosition. They differ only in text size: 20 in the open list and 14 in the closed
 * field. No view is recycled.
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
import norrira.tyjmt.bean.YearApplyPosition;

import java.util.ArrayList;

public class TraBusinessYearApplyPositionAdapter extends BaseAdapter{
	/**
	 * Used both to create each TextView and to resolve R.color.blue.
	 */
	Context context=null;
	
	/**
	 * Read by position on every call, so changes to this list show on the next redraw after
	 * notifyDataSetChanged.
	 */
	public ArrayList<YearApplyPosition> list;
	public TraBusinessYearApplyPositionAdapter(ArrayList<YearApplyPosition> list,Context context) {
		this.list=list;
		this.context=context;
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
		// The status name chooses the colour. The three named values print getSykysmc, and
		// anything else, including null, prints getSykys. The value set on the next line is
		// replaced in every branch.
		String sykysmc = list.get(position).getSykysmc();
		String placeholder = "(当日预约状态:<font color=#E61A6B>"+list.get(position).getSykys()+"</font>)";
		if ("充足".equals(sykysmc)) {
			placeholder="(当日预约状态:<font color=#24B82F>"+list.get(position).getSykysmc()+"</font>)";
		}else if("紧张".equals(sykysmc)){
			placeholder="(当日预约状态:<font color=#F8E725>"+list.get(position).getSykysmc()+"</font>)";
		}else if("约满".equals(sykysmc)){
			placeholder="(当日预约状态:<font color=#FB936F>"+list.get(position).getSykysmc()+"</font>)";
		}else {
			placeholder="(当日预约状态:<font color=#FB9EFC>"+list.get(position).getSykys()+"</font>)";
		}
		
		TextView contentView=new TextView(context);
		// zdmc is placed directly before the status with no separator. Being passed through
		// fromHtml, any markup in zdmc would be interpreted too.
		contentView.setText(Html.fromHtml(list.get(position).getZdmc()+placeholder));
		contentView.setTextSize(20);
		// AbsListView params are used because the returned view becomes a child of the drop-down's
		// list.
		AbsListView.LayoutParams layoutParams=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		contentView.setLayoutParams(layoutParams);
		contentView.setGravity(Gravity.CENTER_VERTICAL);
		contentView.setTextColor(context.getResources().getColor(R.color.blue));
		contentView.setPadding(15, 0, 15, 0);
		return contentView;
	}
	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		String sykysmc = list.get(position).getSykysmc();
		String placeholder = "(当日预约状态:<font color=#E61A6B>"+list.get(position).getSykys()+"</font>)";
		if ("充足".equals(sykysmc)) {
			placeholder="(当日预约状态:<font color=#24B82F>"+list.get(position).getSykysmc()+"</font>)";
		}else if("紧张".equals(sykysmc)){
			placeholder="(当日预约状态:<font color=#F8E725>"+list.get(position).getSykysmc()+"</font>)";
		}else if("约满".equals(sykysmc)){
			placeholder="(当日预约状态:<font color=#FB936F>"+list.get(position).getSykysmc()+"</font>)";
		}else {
			placeholder="(当日预约状态:<font color=#FB9EFC>"+list.get(position).getSykys()+"</font>)";
		}
		
		TextView textView=new TextView(context);
		textView.setText(Html.fromHtml(list.get(position).getZdmc()+placeholder));
		textView.setTextSize(14);
		AbsListView.LayoutParams layoutParams=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(layoutParams);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setTextColor(context.getResources().getColor(R.color.blue));
		textView.setPadding(15, 0, 15, 0);
		return textView;
	}
}
