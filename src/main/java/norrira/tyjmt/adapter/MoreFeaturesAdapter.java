/*
 * Lists feature entries from one of two sources: a plain String array shown as text only, or a
 * list of BusinessDoChild beans shown as a title plus a drawable. Each constructor fills one
 * source and nulls the other, and getCount, getItem and getView all check the array first. The
 * no-argument constructor leaves both sources null, so the adapter reports zero rows.
 */
package norrira.tyjmt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.bean.BusinessDoChild;

import java.util.ArrayList;

public class MoreFeaturesAdapter extends BaseAdapter {

	LayoutInflater mInflater;
	Activity act;
	String[] list;
	ListView listview;
	ArrayList<BusinessDoChild> lists;

	public MoreFeaturesAdapter() {

	}

	public MoreFeaturesAdapter(Activity act, ListView listview, String[] list) {
		this.act = act;
		mInflater = LayoutInflater.from(act);
		this.list = list;
		lists = null;
		this.listview = listview;
	}

	public MoreFeaturesAdapter(Activity act, ListView listview,
			ArrayList<BusinessDoChild> lists) {
		this.act = act;
		mInflater = LayoutInflater.from(act);
		list = null;
		this.lists = lists;
		this.listview = listview;
	}

	@Override
	public int getCount() {
		if (list != null) {
			return list.length;
		}
		// When there is no array, the bean list's size is used; a null list gives 0.
		return lists == null ? 0 : lists.size();
	}

	@Override
	public Object getItem(int position) {
		if (list != null) {
			return list[position];
		}
		return lists == null ? null : lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;

		if (convertView == null) {
			holder = new HolderView();
			convertView = mInflater.inflate(R.layout.more_features_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.titleImage = (ImageView) convertView
					.findViewById(R.id.title_image);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		// The array path hides the image view. The bean path draws each bean's drawable as the
		// image view's background rather than its source.
		if (list != null && list.length > 0) {
			holder.title.setText(list[position]);
			holder.titleImage.setVisibility(View.GONE);
		} else if (lists != null && lists.size() > 0) {
			holder.title.setText(lists.get(position).getTitle());
			holder.titleImage
					.setBackgroundDrawable(lists.get(position).getDrawable());
		}

		return convertView;
	}

	private class HolderView {
		TextView title;
		ImageView titleImage;
	}
}
