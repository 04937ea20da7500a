/*
 * Shows the "content" value of each HashMap record in a list row inflated from R.layout.dept_item.
 * A view holder stored in each row's tag lets recycled rows skip the findViewById lookup. setList
 * replaces the whole backing list and calls notifyDataSetChanged, which makes the list view ask
 * again for the count and the rows.
 */
package norrira.tyjmt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import norrira.tyjmt.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ZnxxListAdapter extends BaseAdapter {

	LayoutInflater mInflater;
	Activity act;
	public ArrayList<HashMap<String, String>> addressList = new ArrayList<HashMap<String, String>>();

	public ZnxxListAdapter(Activity act, ArrayList<HashMap<String, String>> addressList) {
		super();
		this.mInflater = LayoutInflater.from(act);
		this.act = act;
		this.addressList = addressList;
	}

	public void setList(ArrayList<HashMap<String, String>> deptInfos) {
		this.addressList = deptInfos;
		// Without this notification the widget would keep showing rows from the old list and could
		// ask for positions the new list no longer has.
		notifyDataSetChanged();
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
			convertView = this.mInflater.inflate(R.layout.dept_item, null);
			holder.deptname = (TextView) convertView.findViewById(R.id.deptname);
			convertView.setTag(holder);
		} else
			holder = (HolderView) convertView.getTag();

		if (addressList != null && addressList.size() > 0) {
			holder.deptname.setText(addressList.get(position).get("content"));
		}
		return convertView;
	}

	public class HolderView {
		TextView deptname;
	}

}
