/*
 * Supplies rows for a help-topic list from a list of string-keyed maps. For each position, getView
 * inflates a row or reuses a recycled one through its ViewHolder tag. It sets the title from
 * "typename" and the image from "bitmap". It picks a rounded background from the row's place in
 * the list and attaches a click handler. That handler hands the row's map back to the hosting
 * activity, and the `type` string given at construction decides which activity class that is.
 */
package norrira.tyjmt.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.UserHelpCRJ;
import norrira.tyjmt.activity.UserHelpHZ;
import norrira.tyjmt.activity.UserHelpJG;

import java.util.ArrayList;
import java.util.HashMap;

public class UserHelpJGAdapter extends BaseAdapter {
	private Context context = null;
	ViewHolder holder = null;
	/**
	 * One map per row; the adapter reads only the "typename" and "bitmap" keys, and each click
	 * passes the whole map on.
	 */
	public ArrayList<HashMap<String, Object>> dates;
	/**
	 * Chooses the click target: "crj", "hz" or "jg"; with any other value a row click does
	 * nothing.
	 */
	private String type;
	public UserHelpJGAdapter(ArrayList<HashMap<String, Object>> dates,
			Context context, String type) {
		this.dates = dates;
		this.context = context;
		this.type = type;
	}

	public int getCount() {
		return dates.size();
	}

	public Object getItem(int position) {
		return dates.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * The row count comes straight from dates.size(), so `position` always indexes an existing map
	 * when the list calls this.
	 */
	public View getView(final int position, View contentView, ViewGroup parent) {
		if (contentView == null) {
			holder = new ViewHolder();
			contentView = LayoutInflater.from(context).inflate(
					R.layout.userhelp_info_list, null);
			holder.ItemTitle = (TextView) contentView
					.findViewById(R.id.ItemTitle);
			holder.ItemImage = (ImageView) contentView
					.findViewById(R.id.ItemImage);
			holder.llmain = (LinearLayout) contentView
					.findViewById(R.id.llmaingroup);
			contentView.setTag(holder);
		} else
			holder = (ViewHolder) contentView.getTag();
		if (dates.get(position).get("typename") != null
				&& !"".equals(dates.get(position).get("typename"))) {
			holder.ItemTitle.setText(dates.get(position).get("typename")
					.toString());
		}
		// The size check comes first so a lone row gets the single-row shape rather than bottom.
		// With three rows, position 0 gets top, 1 gets middle and 2 gets bottom.
		if (dates.size() == 1) {
			holder.llmain
					.setBackgroundResource(R.drawable.background_listview_rounded_single);
		} else if (position == dates.size() - 1) {
			holder.llmain
					.setBackgroundResource(R.drawable.background_listview_rounded_bottom);
		} else if (position == 0) {
			holder.llmain
					.setBackgroundResource(R.drawable.background_listview_rounded_top);
		} else {
			holder.llmain
					.setBackgroundResource(R.drawable.background_listview_rounded_middle);
		}
		final int tempposition = position;
		// 事件
		holder.llmain.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The context must be an instance of the activity matching `type`, or the cast
				// throws ClassCastException on click.
				if ("crj".equals(type)) {
					((UserHelpCRJ) context).onclick(dates.get(tempposition));
				} else if ("hz".equals(type)) {
					((UserHelpHZ) context).onclick(dates.get(tempposition));
				} else if ("jg".equals(type)) {
					((UserHelpJG) context).onclick(dates.get(tempposition));
				}
			}
		});
		// A non-null "bitmap" value must be a Bitmap or the cast throws; rows without one leave
		// the ImageView untouched.
		Object object = dates.get(position).get("bitmap");
		if (object != null) {
			Bitmap bitmap = (Bitmap) object;
			if (bitmap != null) {
				holder.ItemImage.setImageBitmap(bitmap);
			}
		}
		return contentView;
	}

	private class ViewHolder {
		TextView ItemTitle;
		ImageView ItemImage;
		LinearLayout llmain;
	}
}
