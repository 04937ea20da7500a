/*
 * Shows a list of string maps as rows whose title is the name that MyUtil.getMyDocumentName gives
 * for the "booktype" value, then five spaces and the "bookno1" value. getView reuses recycled rows
 * through a ViewHolder stored as the view tag. Each row's edit button passes the row's map to
 * MyDocumentActivity.operation, and a tap on the row body passes it to itemclick, so the Context
 * given to the constructor must be a MyDocumentActivity.
 */
package norrira.tyjmt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.MyDocumentActivity;
import norrira.tyjmt.util.MyUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 查询结果适配器
 */
public class MyDocumentQueryAdapter extends BaseAdapter {
	/**
	 * Kept for the click handlers, which cast it to MyDocumentActivity.
	 */
	private Context con;
	/**
	 * Public so the owning activity can change the rows; a null list reports zero rows and a null
	 * item.
	 */
	public List<HashMap<String, String>> list;
	private LayoutInflater layoutIn;

	public MyDocumentQueryAdapter(Context con, List<HashMap<String, String>> list) {
		this.con = con;
		this.list = list;
		layoutIn = LayoutInflater.from(con);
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
		/**
		 * 可优化ListView，每次会监测屏幕中的Item，当Item刚刚离开屏幕时，并不会马上删除掉<br>
		 * 当Item快要进入屏幕时，并不会马上重新构建这个Item
		 */
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutIn.inflate(R.layout.motorrulescommonqueryresultitem, null);
			holder.mainll = (LinearLayout) convertView.findViewById(R.id.mainll);
			holder.tvtitile = (TextView) convertView.findViewById(R.id.tvtitile);
			holder.editbtn = (Button) convertView.findViewById(R.id.editbtn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every map must hold "booktype" and "bookno1"; a missing value is joined into the title
		// as text rather than skipped.
		holder.tvtitile.setText(MyUtil.getMyDocumentName(list.get(position).get("booktype")) + "     " + list.get(position).get("bookno1"));

		// The listeners are rebuilt on every bind, so a recycled row reports its current position,
		// not the one it was first inflated for.
		final int temppostion = position; // 记住位置
		holder.editbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MyDocumentActivity) con).operation(list.get(temppostion));
			}
		});
		holder.mainll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MyDocumentActivity) con).itemclick(list.get(temppostion));
			}
		});
		return convertView;
	}

	/**
	 * Holds the three child views found once at inflation, so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		LinearLayout mainll;
		TextView tvtitile;
		Button editbtn;

	}

}
