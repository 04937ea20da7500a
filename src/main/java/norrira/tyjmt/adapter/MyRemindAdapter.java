/*
 * Shows rows from a list of maps; each row has its "ItemTitle" and "tvinfo" values beside a clock
 * image decoded from R.drawable.clock. The String-array constructor stores the array and ListView
 * and sets lists to null, while the map constructor sets lists. getCount, getItem and getView all
 * read lists. Rows are recycled through a HolderView kept as the view tag.
 */
package norrira.tyjmt.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import norrira.tyjmt.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 自定义ListView_adapter
 * 
 * 
 */

public class MyRemindAdapter extends BaseAdapter {
	String[] list;
	LayoutInflater mInflater;
	Activity act;
	ListView listview;

	public MyRemindAdapter(Activity act, ListView listview, String[] list) {
		this.act = act;
		mInflater = LayoutInflater.from(act);
		this.list = list;
		lists = null;
		this.listview = listview;
	}

	public MyRemindAdapter() {
	}

	public MyRemindAdapter(Activity act, ArrayList<HashMap<String, Object>> lists) {
		this.act = act;
		mInflater = LayoutInflater.from(act);
		this.list = null;
		this.lists = lists;
	}

	@Override
	public int getCount() {
		// The row count is the size of lists.
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();
			convertView = mInflater.inflate(R.layout.myreminditem, null);
			holder.ItemTitle = (TextView) convertView.findViewById(R.id.ItemTitle);
			holder.ItemImage = (ImageView) convertView.findViewById(R.id.ItemImage);
			holder.tvinfo = (TextView) convertView.findViewById(R.id.tvinfo);

			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		// Both keys must be present with non-null values, since toString is called on each.
		holder.ItemTitle.setText(lists.get(position).get("ItemTitle").toString());
		holder.tvinfo.setText(lists.get(position).get("tvinfo").toString());

		// The clock bitmap is decoded again from the resource stream on every bind.
		InputStream is = act.getResources().openRawResource(R.drawable.clock);
		Bitmap mBitmap = BitmapFactory.decodeStream(is);

		holder.ItemImage.setImageBitmap(mBitmap);
		return convertView;
	}

	public ArrayList<HashMap<String, Object>> lists;

	/**
	 * Caches the title, image and info views found at inflation.
	 */
	private class HolderView {
		public TextView tvinfo;
		public ImageView ItemImage;
		public TextView ItemTitle;
	}
}
