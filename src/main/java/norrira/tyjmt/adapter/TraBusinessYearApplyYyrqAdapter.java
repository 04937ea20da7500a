/*
 * Supplies the choices of a drop-down list of appointment dates, each row showing the getYyrq text
 * of a YearApplyYyrq. Both the open list and the closed field build a new blue TextView for every
 * call. They differ only in size: 20 in the open list and 14 in the closed field.
 */
package norrira.tyjmt.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.bean.YearApplyYyrq;

import java.util.ArrayList;

public class TraBusinessYearApplyYyrqAdapter extends BaseAdapter{
	Context context=null;
	
	/**
	 * The rows are read from this list by position on every call, so it must stay in step with
	 * what getCount reports.
	 */
	public ArrayList<YearApplyYyrq> list;
	
	public TraBusinessYearApplyYyrqAdapter(ArrayList<YearApplyYyrq> list,Context context) {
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
		TextView contentView=new TextView(context);
		contentView.setText(list.get(position).getYyrq());
		contentView.setTextSize(20);
		// AbsListView layout params fit the view as a list child that fills the width and wraps
		// its text height.
		AbsListView.LayoutParams layoutParams=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		contentView.setLayoutParams(layoutParams);
		contentView.setGravity(Gravity.CENTER_VERTICAL);
		contentView.setTextColor(context.getResources().getColor(R.color.blue));
		contentView.setPadding(15, 0, 15, 0);
		return contentView;
	}
	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		TextView view=new TextView(context);
		view.setText(list.get(position).getYyrq());
		view.setTextSize(14);
		AbsListView.LayoutParams layoutParams=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(layoutParams);
		view.setGravity(Gravity.CENTER_VERTICAL);
		view.setTextColor(context.getResources().getColor(R.color.blue));
		view.setPadding(15, 0, 15, 0);
		return view;
	}

}
