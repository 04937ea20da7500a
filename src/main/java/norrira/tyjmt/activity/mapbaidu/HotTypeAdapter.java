/*
 * Adapts a fixed array of keyword strings to a list, one text row per element. getItem returns the
 * string itself and the id is its index. Rows are inflated once and then reused through a holder
 * stored as the view tag.
 */
package norrira.tyjmt.activity.mapbaidu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import norrira.tyjmt.R;

/**
 * 热门分类的子类列表：每行一个搜索关键字
 */
public class HotTypeAdapter extends BaseAdapter {

	private String[] info;
	private LayoutInflater inflater;
	private Context context;

	public HotTypeAdapter(Context context, String[] info) {
		super();
		this.context = context;
		this.info = info;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// An empty array gives an empty list; the count follows the array passed in.
		return info.length;
	}

	@Override
	public Object getItem(int position) {
		return info[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// Only a new row is inflated and looked up. A recycled row brings its holder back through
		// getTag, and its text is reset for the new position below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.kjt_map_hot_type_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_kjt_map_hot_type_name = (TextView) convertView
					.findViewById(R.id.tv_kjt_map_hot_type_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_kjt_map_hot_type_name.setText(info[position]);
		return convertView;
	}

	static class ViewHolder {
		private TextView tv_kjt_map_hot_type_name;
	}
}
