/*
 * Lists AreaInfo entries in a ListView with one area name per row, reading straight from the
 * public areaList. Callers can replace or edit that list and then refresh the view. Rows come from
 * app_area_choose_leftmenu_item, and a HolderView kept in each row's tag holds the row's TextView
 * for reuse.
 */
package norrira.tyjmt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.bean.AreaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 接警单位选择页面弹出框左侧的区域列表
 */
public class AreaInfoAdapter extends BaseAdapter {
	
	LayoutInflater mInflater;
	/**
	 * Must stay non-null, because getCount calls size() without a check.
	 */
	public List<AreaInfo> areaList = new ArrayList<AreaInfo>();
	Activity act;
	
	public AreaInfoAdapter(Activity act, List<AreaInfo> areaList){
		super();
		mInflater = LayoutInflater.from(act);
		this.act = act;
		// The caller's list is kept by reference, not copied, so changes the caller makes to it
		// show once the adapter is refreshed.
		this.areaList = areaList;
	}
	
	@Override
	public int getCount() {
		return this.areaList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.areaList.get(position);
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
			convertView = mInflater.inflate(R.layout.app_area_choose_leftmenu_item,
					null);
			holder.tv_areaname = (TextView) convertView
					.findViewById(R.id.tv_areaname);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		// The position must be below getCount(); otherwise get() throws IndexOutOfBoundsException.
		holder.tv_areaname.setText(this.areaList.get(position).getAreaName());

		return convertView;
	}
	
	public class HolderView {
		TextView tv_areaname;
	}
}
