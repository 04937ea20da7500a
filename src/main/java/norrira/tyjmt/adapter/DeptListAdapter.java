/*
 * Shows the getDeptName value of each DeptInfo in rows inflated from dept_item, reusing recycled
 * rows through the HolderView tag. setList replaces the backing list by reference and calls
 * notifyDataSetChanged, so the view rebinds at the new size. Its structure matches
 * CountryListAdapter, which differs only in element type and name getter.
 */
package norrira.tyjmt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.bean.DeptInfo;

import java.util.ArrayList;
import java.util.List;

public class DeptListAdapter extends BaseAdapter {
	
	LayoutInflater mInflater;
	public  List<DeptInfo> addressList = new ArrayList<DeptInfo>();
	Activity act;
	
	public DeptListAdapter( Activity act, List<DeptInfo> addressList){
		super();
		mInflater = LayoutInflater.from(act);
		this.act = act;
		this.addressList = addressList;
	}
	
	/**
	 * Passing a null list here makes the next getCount call throw a NullPointerException.
	 */
	public void setList(List<DeptInfo> deptInfos) {
		this.addressList = deptInfos;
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
			convertView = mInflater.inflate(R.layout.dept_item,
					null);
			holder.deptname = (TextView) convertView
					.findViewById(R.id.deptname);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		// The text is only set while the list has entries; otherwise the view keeps whatever it
		// last showed.
		if(this.addressList != null && this.addressList.size() > 0){
			holder.deptname.setText(this.addressList.get(position).getDeptName());
		}

		return convertView;
	}
	
	public class HolderView {
		TextView deptname;
	}
}
