/*
 * Binds a list of address maps to rows of the myaddressitem layout, reusing recycled rows through
 * a holder kept in each row's tag. Each row shows a numbered title, the postcode and the address.
 * Its button calls back into the hosting activity with the row's position, so the activity reads
 * the chosen entry from its own list.
 */
package norrira.tyjmt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.MyAddressActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的常用地址：每行显示收件地址序号、邮编、地址（dzid, dz, yb, mr）。行点击由 MyAddressActivity 的
 * ListView.OnItemClickListener 处理；"设为默认"按钮调用 MyAddressActivity.setMoRen。
 */
public class MyAddressAdapter extends BaseAdapter {
	LayoutInflater mInflater;
	/**
	 * Public so MyAddressActivity can point it at its list after an add, edit or delete.
	 */
	public ArrayList<HashMap<String, String>> list;
	Activity act;

	/**
	 * act must be a MyAddressActivity, because the default button is cast to it.
	 */
	public MyAddressAdapter(Activity act, ArrayList<HashMap<String, String>> list) {
		this.mInflater = LayoutInflater.from(act);
		this.act = act;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list gives an empty list view instead of an exception, so getView is not reached.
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
		HolderView holder;
		// A new row is inflated only when no recycled view is passed in. The holder is stored as
		// the tag so later calls skip the findViewById lookups.
		if (convertView == null) {
			holder = new HolderView();
			convertView = mInflater.inflate(R.layout.myaddressitem, null);
			holder.tvtitle = (TextView) convertView.findViewById(R.id.tvtitle);
			holder.tvname = (TextView) convertView.findViewById(R.id.tvname);
			holder.tvcontent = (TextView) convertView.findViewById(R.id.tvcontent);
			holder.morenbtn = (Button) convertView.findViewById(R.id.morenbtn);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// Rows are numbered from one: position 0 with mr "Y" shows 收件地址1(默认). A missing yb or dz
		// key shows as "null" after its label.
		HashMap<String, String> hash = list.get(position);
		// 默认地址 (mr 为 Y) 在标题后标出
		holder.tvtitle.setText("收件地址" + (position + 1) + ("Y".equals(hash.get("mr")) ? "(默认)" : ""));
		holder.tvname.setText("邮编:" + hash.get("yb"));
		holder.tvcontent.setText("地址:" + hash.get("dz"));
		// The listener is replaced on every bind, so a recycled button reports the position it now
		// shows, not the one it was first built for.
		final int tempposition = position;
		holder.morenbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MyAddressActivity) act).setMoRen(tempposition);
			}
		});
		return convertView;
	}

	/**
	 * Caches a row's child views; one instance lives in the tag of each inflated row.
	 */
	private class HolderView {
		TextView tvtitle, tvname, tvcontent;
		Button morenbtn;
	}
}
