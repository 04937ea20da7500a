/*
 * Feeds a ListView with Address rows. The adapter keeps the caller's list by reference, and for
 * each visible position it fills an address_item row with the entry's name and address. The row is
 * either recycled or newly inflated. A HolderView stored in the row's tag caches the two
 * TextViews, so recycled rows skip findViewById.
 */
package norrira.tyjmt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.bean.Address;

import java.util.ArrayList;

/**
 * 网点列表：每行显示网点名称和地址。行点击由调用方的ListView.OnItemClickListener处理。
 */
public class AddressListAdapter extends BaseAdapter {
	LayoutInflater mInflater;
	ArrayList<Address> addressList;

	/**
	 * listview is the list this adapter is set on; the rows need nothing from it.
	 */
	public AddressListAdapter(Activity act, ArrayList<Address> addressList, ListView listview) {
		this.mInflater = LayoutInflater.from(act);
		this.addressList = addressList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView can hold this adapter before any data
		// arrives; with a count of 0, getView is never asked for a row.
		return addressList == null ? 0 : addressList.size();
	}

	@Override
	public Object getItem(int position) {
		return addressList == null ? null : addressList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		// New rows are inflated with no parent, and reused rows get their holder from the tag set
		// below. Every row this adapter returns therefore carries a HolderView.
		if (convertView == null) {
			holder = new HolderView();
			convertView = mInflater.inflate(R.layout.address_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		holder.title.setText(addressList.get(position).getName());
		holder.address.setText(addressList.get(position).getAddress());
		return convertView;
	}

	private class HolderView {
		TextView title;
		TextView address;
	}
}
