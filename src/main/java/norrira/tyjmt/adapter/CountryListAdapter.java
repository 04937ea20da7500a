/*
 * Shows the names of a list of Country objects in rows inflated from dept_item, reusing recycled
 * rows through the HolderView tag. The list can be swapped with setList, which also tells the
 * attached view to redraw. DeptListAdapter uses the same row layout.
 */
package norrira.tyjmt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.bean.Country;

import java.util.ArrayList;
import java.util.List;

/**
 * 区县(网厅)
 */
public class CountryListAdapter extends BaseAdapter {
	
	LayoutInflater mInflater;
	/**
	 * The constructor and setList both replace this list by reference; the adapter never copies
	 * it.
	 */
	public  List<Country> addressList = new ArrayList<Country>();
	Activity act;
	
	public CountryListAdapter( Activity act, List<Country> addressList){
		super();
		mInflater = LayoutInflater.from(act);
		this.act = act;
		this.addressList = addressList;
	}
	
	public void setList(List<Country> deptInfos) {
		this.addressList = deptInfos;
		// Without this notification the attached list would keep showing counts and rows from the
		// old list.
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return this.addressList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.addressList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		
		if (convertView == null) {
			holder = new HolderView();
			// The same dept_item layout as DeptListAdapter, so the text goes into the view with
			// the id deptname.
			convertView = mInflater.inflate(R.layout.dept_item,
					null);
			holder.deptname = (TextView) convertView
					.findViewById(R.id.deptname);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		// The row text is set only while the list holds entries; otherwise the inflated or
		// recycled view is returned unchanged.
		if(this.addressList != null && this.addressList.size() > 0){
			holder.deptname.setText(this.addressList.get(position).getName());
		}

		return convertView;
	}
	
	public class HolderView {
		TextView deptname;
	}
}
