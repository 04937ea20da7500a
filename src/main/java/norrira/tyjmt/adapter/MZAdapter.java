/*
 * Renders each map's cname value as a blue, 20sp, vertically centred TextView with 15px side
 * padding that fills the list's width.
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

import java.util.ArrayList;
import java.util.HashMap;

public class MZAdapter extends BaseAdapter {
	/* 要处理的数据集合 */
	ArrayList<HashMap<String, String>> arysldw = null;

	/* 上下文 */
	Context context = null;

	public MZAdapter(ArrayList<HashMap<String, String>> arysldw, Context context) {
		this.arysldw = arysldw;
		this.context = context;
	}

	@Override
	public int getCount() {
		return arysldw.size();
	}

	@Override
	public Object getItem(int position) {
		return arysldw.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A fresh TextView is built on every call and contentView is ignored, so rows are never
	 * recycled. The layout params are the AbsListView kind because the TextView itself is the list
	 * row.
	 */
	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		// 生成TextView控件，作用是显示单位名称
		TextView tv = new TextView(context);
		// 获取单位名称
		String sldwmc = arysldw.get(position).get("cname");
		// 设置TextView的显示内容
		tv.setText(sldwmc);
		// 设置TextView的显示字体大小
		tv.setTextSize(20f);
		// 设置TextView的宽度（铺满父容器）与高度（自适应）
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(layoutParams);
		// 设置TextView的显示对齐方式
		tv.setGravity(Gravity.CENTER_VERTICAL);
		// 设置TextView的文本颜色
		tv.setTextColor(context.getResources().getColor(R.color.blue));
		tv.setPadding(15, 0, 15, 0);
		return tv;
	}

}
