/*
 * Adapts a list of MyMindTypeItem to a flat list. Each row shows a 1-based number on a badge whose
 * drawable cycles through three choices, a type line with a count, a number line whose label and
 * field depend on the item's yewutype, and a log time trimmed at its last dot. setDelete flips
 * isDelete and refreshes, which shows or hides a delete button on every row. That button calls
 * deleteRemind on the fragment, cast to one of three classes chosen by the type string, with a
 * code of 0, 1 or 2 and the row position.
 */
package norrira.tyjmt.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.wdtx.HouseTXActivity;
import norrira.tyjmt.activity.wdtx.ImmTXActivity;
import norrira.tyjmt.activity.wdtx.TraTXActivity;
import norrira.tyjmt.bean.MyMindTypeItem;

import java.util.ArrayList;

/**
 * 提醒列表适配器
 */
public class WdtxAdapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater mInflater;
	/**
	 * 信息列表
	 */
	public ArrayList<MyMindTypeItem> listNews;
	/**
	 * 删除标志位
	 */
	public boolean isDelete = false;
	/**
	 * Chooses the delete target: "jgtx" uses code 0, "crjtx" uses code 1, and any other value,
	 * including null, uses code 2.
	 */
	private String type;
	/**
	 * Its class must match the branch that type selects, because the delete click casts it only
	 * when it fires.
	 */
	private Fragment fragment;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            这个是上下文
	 * @param listNews
	 *            这个是信息列表
	 */
	public WdtxAdapter(Activity activity, ArrayList<MyMindTypeItem> listNews,
			String type, Fragment fragment) {
		mInflater = LayoutInflater.from(activity);
		this.activity = activity;
		this.listNews = listNews;
		this.type = type;
		this.fragment = fragment;
	}

	/**
	 * 切换删除状态
	 */
	public void setDelete() {

		// Flips the flag; the refresh then rebinds every visible row with the new button
		// visibility.
		if (isDelete) {
			isDelete = false;
		} else {
			isDelete = true;
		}
		notifyDataSetChanged();
	}

	/**
	 * 设置列表数据
	 * 
	 * @param listNews
	 *            这个参数是信息列表
	 */
	public void setList(ArrayList<MyMindTypeItem> listNews) {
		this.listNews = listNews;
		notifyDataSetChanged();
	}

	public int getCount() {
		return listNews.size();
	}

	public Object getItem(int position) {
		return listNews.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		if (convertView == null) {
			holder = new HolderView();
			convertView = mInflater.inflate(R.layout.wdtxitem, null);

			holder.iv = (ImageButton) convertView.findViewById(R.id.iv);
			holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
			holder.id = (TextView) convertView.findViewById(R.id.id);
			holder.tvywlx = (TextView) convertView.findViewById(R.id.tvywlx);
			holder.tvsj = (TextView) convertView.findViewById(R.id.tvsj);
			holder.tvslh = (TextView) convertView.findViewById(R.id.tvslh);

			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// Set on every bind because a recycled row keeps the visibility of the row it showed
		// before.
		if (isDelete) {
			holder.iv.setVisibility(View.VISIBLE);
		} else {
			holder.iv.setVisibility(View.GONE);
		}
		// Captures this bind's position, so the callback receives the index the row shows now.
		holder.iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if ("jgtx".equals(type)) {// 交管提醒
					((TraTXActivity) fragment).deleteRemind(0, position);
				} else if ("crjtx".equals(type)) {// 出入境提醒
					((ImmTXActivity) fragment).deleteRemind(1, position);
				}  else {// 户政提醒
					((HouseTXActivity) fragment).deleteRemind(2, position);
				}
			}
		});

		// Cycles by position. For example, position 4 gives 4 % 3 = 1, which selects the _o
		// drawable, and position 5 gives 2, which selects the blue one.
		if (position % 3 == 0) {
			holder.id.setBackgroundResource(R.drawable.jmt_tab_icon_g);
		} else if (position % 3 == 1) {
			holder.id.setBackgroundResource(R.drawable.jmt_tab_icon_o);
		} else if (position % 3 == 2) {
			holder.id.setBackgroundResource(R.drawable.jmt_tab_icon_blue);
		}

		String logtime = listNews.get(position).getLogtime();

		// Java evaluates left to right, so the int is incremented before it is turned into text:
		// position 0 shows "1".
		holder.id.setText(position + 1 + "");// 序号 圆形框内数字
		// 业务类型
		holder.tvywlx.setText("业务类型:"
				+ listNews.get(position).getAddsubtype()
				+ Html.fromHtml("(<font color='red'>"
						+ listNews.get(position).getNotifynum()
						+ "</font>)"));

		// Compares case-insensitively. "cltx" shows yewuno1 under the plate label, "hzhjsp" shows
		// yewuno2, and any other value, including null, shows yewuno1.
		if ("cltx".equalsIgnoreCase(listNews.get(position).getYewutype())) {// 交管
			holder.tvslh.setText("车牌号码:" + listNews.get(position).getYewuno1());
		} else if ("hzhjsp".equalsIgnoreCase(listNews.get(position)
				.getYewutype())) {
			holder.tvslh.setText("受理号:" + listNews.get(position).getYewuno2());
		} else {
			holder.tvslh.setText("受理号:" + listNews.get(position).getYewuno1());
		}
		// Keeps the text before the last '.', so "12:30:45.0" shows as "12:30:45". A null or empty
		// logtime shows only the label.
		holder.tvsj.setText("记录时间:"
				+ (TextUtils.isEmpty(logtime) ? "" : logtime.substring(0,
						logtime.lastIndexOf("."))));// 时间

		return convertView;
	}

	public class HolderView {
		LinearLayout ll;
		TextView id;
		TextView tvywlx;
		TextView tvsj;
		TextView tvslh;
		ImageButton iv;
	}
}
