/*
 * Binds push messages, each a map with title, content and isread keys, to rows of the
 * push_showmessage layout. Read and unread messages differ in title colour and icon. Rows are
 * recycled through a holder stored in the view's tag.
 */
package norrira.tyjmt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import norrira.tyjmt.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 推送信息列表适配器(Notiactivity)
 * 
 */
public class PushListAdapter extends BaseAdapter {

	LayoutInflater mInflater;

	/**
	 * The constructor replaces this empty list with whatever it receives, so a null argument makes
	 * getCount throw.
	 */
	public ArrayList<HashMap<String, String>> pushList = new ArrayList<HashMap<String, String>>();

	/**
	 * 
	 * @param context
	 *            上下文参数
	 * @param pushList
	 *            推送信息(title, content, isread)
	 * @param listView
	 *            所在列表
	 */
	public PushListAdapter(Context context, ArrayList<HashMap<String, String>> pushList, ListView listView) {
		this.mInflater = LayoutInflater.from(context);
		this.pushList = pushList;
	}

	@Override
	public int getCount() {
		return pushList.size();
	}

	@Override
	public Object getItem(int position) {
		return pushList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		// Inflating and looking up the children happens only for a fresh row. Recycled rows reuse
		// the holder from the tag.
		if (convertView == null) {
			holder = new HolderView();
			convertView = mInflater.inflate(R.layout.push_showmessage, null);
			holder.ItemImage = (ImageView) convertView.findViewById(R.id.ItemImage);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		holder.title.setText(pushList.get(position).get("title"));
		holder.content.setText(pushList.get(position).get("content"));
		// 已读(isread为Y)显示灰色和已读图标，否则黑色和新信息图标
		if ("Y".equalsIgnoreCase(pushList.get(position).get("isread"))) {
			holder.title.setTextColor(Color.GRAY);
			holder.ItemImage.setBackgroundResource(R.drawable.mail_read);
		} else {
			holder.title.setTextColor(Color.BLACK);
			holder.ItemImage.setBackgroundResource(R.drawable.mail_new);
		}
		return convertView;
	}

	/**
	 * Caches a row's icon and two text views for reuse.
	 */
	private class HolderView {
		ImageView ItemImage;
		TextView title;
		TextView content;
	}
}
