/*
 * List adapter for a fixed menu of seven category labels, where each row shows its label and a
 * background image picked by position. Rows are inflated once and then reused through a ViewHolder
 * kept in the view's tag, so getView only rebinds the text and the image.
 */
package norrira.tyjmt.activity.mapbaidu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import norrira.tyjmt.R;

public class HotAdapter extends BaseAdapter {

	/**
	 * Order matters: getView picks the icon by index, so index 0 gets the eat background, 1
	 * traffic and so on; reordering or adding labels needs the matching branch changed too.
	 */
	private String[] info = { "餐饮", "交通", "娱乐", "银行", "住宿", "购物", "生活" };
	private LayoutInflater inflater;
	private Context context;

	public HotAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return info.length;
	}

	@Override
	public Object getItem(int position) {
		return info[position];
	}

	@Override
	public long getItemId(int position) {
		// The list is fixed, so the position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.kjt_map_hot_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_kjt_hot_name = (TextView) convertView
					.findViewById(R.id.tv_kjt_hot_name);
			viewHolder.iv_kjt_hot_info = (ImageView) convertView
					.findViewById(R.id.iv_kjt_hot_info);
			convertView.setTag(viewHolder);
		} else {
			// Reused rows carry the holder stored in their tag when first inflated.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Positions 0 to 6 each have a branch; a label at position 7 or beyond would keep whatever
		// background the recycled view last had.
		if (position == 0) {
			viewHolder.iv_kjt_hot_info
					.setBackgroundResource(R.drawable.kjt_hot_info_eat_bg);
		} else if (position == 1) {
			viewHolder.iv_kjt_hot_info
					.setBackgroundResource(R.drawable.kjt_hot_info_traffic_bg);
		} else if (position == 2) {
			viewHolder.iv_kjt_hot_info
					.setBackgroundResource(R.drawable.kjt_hot_info_play_bg);
		} else if (position == 3) {
			viewHolder.iv_kjt_hot_info
					.setBackgroundResource(R.drawable.kjt_hot_info_bank_bg);
		} else if (position == 4) {
			viewHolder.iv_kjt_hot_info
					.setBackgroundResource(R.drawable.kjt_hot_info_home_bg);
		} else if (position == 5) {
			viewHolder.iv_kjt_hot_info
					.setBackgroundResource(R.drawable.kjt_hot_info_shoping_bg);
		} else if (position == 6) {
			viewHolder.iv_kjt_hot_info
					.setBackgroundResource(R.drawable.kjt_hot_info_live_bg);
		}
		viewHolder.tv_kjt_hot_name.setText(info[position]);
		return convertView;
	}

	static class ViewHolder {
		private TextView tv_kjt_hot_name;
		private ImageView iv_kjt_hot_info;
	}
}
