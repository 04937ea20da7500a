/*
 * Shows each address map as a numbered heading, its yb value and its dz value. Taps are reported
 * to MyAddressCheckActivity.myAddressItemOnclick with the full list, the position and the view.
 * The adapter only reads addressList, and the activity passed in must be that class for the click
 * cast.
 */
package norrira.tyjmt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.MyAddressCheckActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class MyAddressCheckAdapter extends BaseAdapter {
	LayoutInflater mInflater;
	/**
	 * The initial empty list is replaced by the constructor argument, so passing null leaves this
	 * field null and getCount would throw.
	 */
	public ArrayList<HashMap<String, String>> addressList = new ArrayList<HashMap<String, String>>();
	Activity act;

	public MyAddressCheckAdapter(Activity act,
			ArrayList<HashMap<String, String>> addressList) {
		this.mInflater = LayoutInflater.from(act);
		this.act = act;
		this.addressList = addressList;
	}

	@Override
	public int getCount() {
		return addressList.size();
	}

	@Override
	public Object getItem(int position) {
		return addressList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;

		if (convertView == null) {
			holder = new HolderView();
			convertView = mInflater.inflate(R.layout.myaddresscheckitem, null);
			holder.tvtitle = (TextView) convertView.findViewById(R.id.tvtitle);
			holder.tvcontent = (TextView) convertView
					.findViewById(R.id.tvcontent);
			holder.tvname = (TextView) convertView.findViewById(R.id.tvname);
			holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		// Headings count from 1, so position 2 shows address number 3.
		holder.tvtitle.setText("收件地址" + (position + 1));
		holder.tvname.setText("邮编:" + addressList.get(position).get("yb"));
		holder.tvcontent.setText("地址:" + addressList.get(position).get("dz"));
		// The final copy lets the listener use this row's index; rebinding the view replaces the
		// listener with the new index.
		final int tempposition = position;
		holder.ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((MyAddressCheckActivity) act).myAddressItemOnclick(
						addressList, tempposition, v);
			}
		});

		return convertView;
	}

	public class HolderView {
		LinearLayout ll;
		TextView tvtitle, tvname, tvcontent;
	}

}
