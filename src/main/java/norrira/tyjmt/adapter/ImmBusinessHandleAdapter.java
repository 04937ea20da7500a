/*
 * Fills immbusinesshandleitem rows from maps held by reference. getItem returns the whole map, so
 * any other keys reach the caller's click handling. A HolderView in each row's tag spares repeated
 * findViewById calls.
 */
package norrira.tyjmt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import norrira.tyjmt.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 出入境业务办理/预约的业务列表: one row per map, showing its "title".
 */
public class ImmBusinessHandleAdapter extends BaseAdapter {

	ArrayList<HashMap<String, String>> list = null;

	Context context = null;

	public ImmBusinessHandleAdapter(ArrayList<HashMap<String, String>> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// There is no null check here: the list must be set, though it may be empty.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		HolderView holder;
		if (contentView == null) {
			holder = new HolderView();
			contentView = LayoutInflater.from(context).inflate(R.layout.immbusinesshandleitem, null);
			holder.contenttv = (TextView) contentView.findViewById(R.id.contenttv);
			contentView.setTag(holder);
		} else {
			holder = (HolderView) contentView.getTag();
		}
		// A map without a "title" key yields null here, which the TextView shows as empty text.
		holder.contenttv.setText(list.get(position).get("title"));
		return contentView;
	}

	class HolderView {
		TextView contenttv;
	}
}
