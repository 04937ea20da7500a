/*
 * Binds a list of maps to rows inflated from userhelp_info_list, showing each map's "ItemTitle"
 * text and, when present, its "ItemImage" Bitmap. getView reuses a recycled row through the
 * HolderView stored in its tag. It then picks a rounded background by the row's place in the list,
 * so a single row, the first row, the last row and middle rows each get their own shape.
 */
package norrira.tyjmt.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.tyjmt.R;

import java.util.ArrayList;
import java.util.HashMap;

public class YiJianBianMinAdapter extends BaseAdapter {
	LayoutInflater mInflater;

	/**
	 * The constructor replaces this empty list with the caller's list; a null argument makes
	 * getCount throw.
	 */
	public ArrayList<HashMap<String, Object>> addressList = new ArrayList<HashMap<String, Object>>();

	Activity act;

	public YiJianBianMinAdapter(Activity act,
			ArrayList<HashMap<String, Object>> addressList) {
		mInflater = LayoutInflater.from(act);
		this.act = act;
		this.addressList = addressList;
	}

	public int getCount() {

		return addressList.size();
	}

	public Object getItem(int position) {

		return addressList.get(position);
	}

	public long getItemId(int position) {

		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		final HolderView holder;

		if (convertView == null) {
			holder = new HolderView();

			convertView = mInflater.inflate(R.layout.userhelp_info_list, null);

			holder.llmaingroup = (LinearLayout) convertView
					.findViewById(R.id.llmaingroup);
			holder.ItemImage = (ImageView) convertView
					.findViewById(R.id.ItemImage);

			holder.ItemTitle = (TextView) convertView
					.findViewById(R.id.ItemTitle);
			// Storing the holder in the tag lets a recycled convertView skip the findViewById
			// lookups on later calls.
			convertView.setTag(holder);	

			
		} else {
			holder = (HolderView) convertView.getTag();
		}

		/**
		 * list不为空时显示列表
		 */
		if (addressList != null && addressList.size() > 0) {
			// toString throws if a map has no "ItemTitle" entry.
			holder.ItemTitle.setText(addressList.get(position).get("ItemTitle")
					.toString());

			// The value is cast to Bitmap, so anything stored under "ItemImage" must be a Bitmap.
			if (addressList.get(position).get("ItemImage") != null) {
				Bitmap b = (Bitmap) addressList.get(position).get("ItemImage");

				holder.ItemImage.setImageBitmap(b);
			}

		}
		
		
		
		
		// The last position is tested before the first, so with three rows position 0 gets top, 1
		// gets middle and 2 gets bottom. With two rows, position 0 gets top and 1 gets bottom.
		// With one row, it gets single.
		if (addressList.size() == 1) {
			holder.llmaingroup
					.setBackgroundResource(R.drawable.background_listview_rounded_single);
		}
		else { 
			if (position == addressList.size() - 1) {
				holder.llmaingroup
						.setBackgroundResource(R.drawable.background_listview_rounded_bottom);
			}
			else  {
				if (position == 0) {
					holder.llmaingroup
							.setBackgroundResource(R.drawable.background_listview_rounded_top);
				} else {
					holder.llmaingroup
							.setBackgroundResource(R.drawable.background_listview_rounded_middle);
				}
			}
		}
		return convertView;
	}

	/**
	 * Caches the three child views of one inflated row.
	 */
	public class HolderView {
		LinearLayout llmaingroup;

		ImageView ItemImage;

		TextView ItemTitle;

	}
}
