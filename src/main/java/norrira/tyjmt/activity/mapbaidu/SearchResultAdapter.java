/*
 * Adapts a list of MKPoiInfo search results to a list view, one row each with name and address.
 * getItem returns the result object and the id is its position. The list is held by reference, so
 * changes to it appear once the adapter is notified.
 */
package norrira.tyjmt.activity.mapbaidu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import norrira.tyjmt.R;

import com.baidu.mapapi.search.MKPoiInfo;

import java.util.List;

/**
 * 地点搜索结果列表：每行一个地点，显示名称和地址
 */
public class SearchResultAdapter extends BaseAdapter {

	private List<MKPoiInfo> info;
	private LayoutInflater inflater;
	private Context context;

	public SearchResultAdapter(Context context, List<MKPoiInfo> info) {
		super();
		this.context = context;
		this.info = info;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// An empty result list gives no rows.
		return info.size();
	}

	@Override
	public Object getItem(int position) {
		return info.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// Only a new row is inflated and its two TextViews looked up. A recycled row brings its
		// holder as the tag, so both fields are rewritten for every position and no old name or
		// address stays behind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.kjt_map_search_result_item, null);
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) convertView.findViewById(R.id.tv_kjt_search_result_name);
			viewHolder.address = (TextView) convertView.findViewById(R.id.tv_kjt_search_result_address);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.name.setText(info.get(position).name);
		viewHolder.address.setText(info.get(position).address);
		return convertView;
	}

	static class ViewHolder {
		private TextView name;
		private TextView address;
	}
}
