/*
 * Feeds a two-group ExpandableListView for one reminder. Group 0 holds a single business-reminder
 * row built from the MyMindTypeItem passed in, and group 1 lists message reminders from listNews
 * as string maps. The count, item and view methods branch on group 0 versus any other position.
 * Message rows show "content", a red "new" tag when "isnew" is "Y", and a read or unread mail icon
 * from "isread". With isDelete set, message rows also show a delete button that calls
 * MyRemindMessageActivity.deleteRemind, so the Activity must be that type.
 */
package norrira.tyjmt.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.MyRemindMessageActivity;
import norrira.tyjmt.bean.MyMindTypeItem;
import norrira.tyjmt.consts.TraDictionConsts;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 提醒查询结果适配器
 * 
 */
public class MyRemindMessageAdapter extends BaseExpandableListAdapter {

	private Activity activity;
	/**
	 * The message reminder rows; public and read on every count and bind, so the owner can change
	 * them and refresh.
	 */
	public ArrayList<HashMap<String, String>> listNews;
	/**
	 * Only group 1 rows use this; the business row in group 0 always hides its delete button.
	 */
	public boolean isDelete = false;
	/**
	 * 用于存储业务提醒数据
	 */
	private MyMindTypeItem myMindTypeItem;

	/**
	 * 
	 * @param activity
	 *            上下文参数
	 * @param listNews
	 *            消息提醒数据
	 * @param myMindTypeItem
	 *            业务提醒数据
	 */
	public MyRemindMessageAdapter(Activity activity, ArrayList<HashMap<String, String>> listNews, MyMindTypeItem myMindTypeItem) {
		this.activity = activity;
		this.listNews = listNews;
		this.myMindTypeItem = myMindTypeItem;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Group 0 has one child, so it returns the same item for any child position.
		if (groupPosition == 0) {
			return myMindTypeItem;
		}
		// Any other group indexes listNews by child position alone.
		return listNews.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolderChild holderChild;
		if (convertView == null) {
			holderChild = new ViewHolderChild();
			convertView = LayoutInflater.from(activity).inflate(R.layout.mymindtypechild, null);
			holderChild.businesschildtitle = (TextView) convertView.findViewById(R.id.businesschildtitle);
			holderChild.content = (TextView) convertView.findViewById(R.id.content);
			holderChild.ll = (LinearLayout) convertView.findViewById(R.id.ll);
			holderChild.ItemImage = (ImageView) convertView.findViewById(R.id.ItemImage);
			holderChild.iv = (ImageButton) convertView.findViewById(R.id.iv);
			convertView.setTag(holderChild);
		} else {
			holderChild = (ViewHolderChild) convertView.getTag();
		}
		if (groupPosition == 0) {
			// Group 0 reports one child, so childPosition is 0 and the row takes the rounded
			// bottom style that closes the card.
			if (childPosition == 0) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.setMargins(20, 0, 20, 20);
				holderChild.ll.setLayoutParams(lp);
				holderChild.ll.setBackgroundResource(R.drawable.background_listview_rounded_bottom);
			} else {
				holderChild.ll.setBackgroundResource(R.drawable.background_listview_rounded_middle);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
				lp.setMargins(20, 0, 20, 0);
				holderChild.ll.setLayoutParams(lp);
			}
			// Hidden explicitly because a recycled view from group 1 may have it visible.
			holderChild.iv.setVisibility(View.GONE);
			String ywtype = myMindTypeItem.getYewutype();
			holderChild.businesschildtitle.setTextColor(Color.BLACK);
			// The business type code is turned into display text by TraDictionConsts.getTxlxData.
			holderChild.businesschildtitle.setText((new TraDictionConsts()).getTxlxData(ywtype));
			// Falls back to getYewuno2 when getYewuno1 is null or empty; the values ("", "X")
			// display "X".
			holderChild.content.setText((TextUtils.isEmpty(myMindTypeItem.getYewuno1())) ? myMindTypeItem.getYewuno2() : myMindTypeItem.getYewuno1());
			// Hidden here and made visible again for group 1 rows, because child views are
			// recycled across both groups.
			holderChild.ItemImage.setVisibility(View.GONE);
		} else {
			// Only the last message row closes the card; with 4 messages, only childPosition 3
			// gets the bottom margin and rounded bottom.
			if (childPosition == listNews.size() - 1) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.setMargins(20, 0, 20, 20);
				holderChild.ll.setLayoutParams(lp);
				holderChild.ll.setBackgroundResource(R.drawable.background_listview_rounded_bottom);
			} else {
				holderChild.ll.setBackgroundResource(R.drawable.background_listview_rounded_middle);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
				lp.setMargins(20, 0, 20, 0);
				holderChild.ll.setLayoutParams(lp);
			}
			if (isDelete) {
				holderChild.iv.setVisibility(View.VISIBLE);
			} else {
				holderChild.iv.setVisibility(View.GONE);
			}
			// Copies captured by the listener, rebound on every call so a recycled row deletes its
			// current position.
			final int tempGroupPosition = groupPosition;
			final int tempchildPosition = childPosition;
			holderChild.iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((MyRemindMessageActivity) activity).deleteRemind(tempGroupPosition, tempchildPosition);
				}
			});
			// The map's "content" value becomes the row title.
			holderChild.businesschildtitle.setText(listNews.get(tempchildPosition).get("content"));
			// "isnew" must equal "Y" exactly, while the "isread" check below ignores case.
			if ("Y".equals(listNews.get(tempchildPosition).get("isnew"))) {
				holderChild.content.setText(Html.fromHtml("(<font color='red'>new</font>)"));
			} else {
				// Cleared so a recycled row does not keep an earlier row's "new" tag.
				holderChild.content.setText("");
			}
			holderChild.ItemImage.setVisibility(View.VISIBLE);

			// Rows with "isread" set to "Y" or "y" get grey text and the read-mail icon; any other
			// value, including a missing one, counts as unread.
			if (listNews.get(tempchildPosition).get("isread") != null && "Y".equalsIgnoreCase(listNews.get(tempchildPosition).get("isread"))) {
				holderChild.businesschildtitle.setTextColor(Color.GRAY);

				holderChild.ItemImage.setBackgroundResource(R.drawable.mail_read);

			} else {
				holderChild.businesschildtitle.setTextColor(Color.BLACK);

				holderChild.ItemImage.setBackgroundResource(R.drawable.mail_new);

			}

		}
		return convertView;
	}

	private class ViewHolderChild {
		TextView businesschildtitle;
		TextView content;
		LinearLayout ll;
		ImageButton iv;
		ImageView ItemImage;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Group 0 always has exactly one child, whatever listNews holds.
		if (groupPosition == 0) {
			return 1;
		}
		return listNews.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return 2;
	}

	@Override
	public int getGroupCount() {
		// There are always two groups: the business reminder and the message reminders.
		return 2;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewHolder holderGroup;
		if (convertView == null) {
			holderGroup = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.mymindtypegroup, null);
			holderGroup.businessgrouptitle = (TextView) convertView.findViewById(R.id.businessgrouptitle);
			holderGroup.groupll = (RelativeLayout) convertView.findViewById(R.id.groupll);
			holderGroup.iv = (ImageView) convertView.findViewById(R.id.iv);
			convertView.setTag(holderGroup);
		} else {
			holderGroup = (ViewHolder) convertView.getTag();
		}

		// Uses the same expanded and collapsed header margins and backgrounds as the reminder type
		// list, so both screens match.
		if (isExpanded) {
			holderGroup.businessgrouptitle.setTextColor(Color.rgb(255, 255, 255));
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
			lp.setMargins(20, 40, 20, 0);
			holderGroup.groupll.setLayoutParams(lp);
			holderGroup.groupll.setBackgroundResource(R.drawable.background_listview_open_title_bar);
			holderGroup.iv.setBackgroundResource(R.drawable.expanded);
		} else {
			holderGroup.businessgrouptitle.setTextColor(Color.rgb(0, 0, 0));
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
			lp.setMargins(20, 40, 20, 20);
			holderGroup.groupll.setLayoutParams(lp);
			holderGroup.groupll.setBackgroundResource(R.drawable.background_listview_close_title_bar);
			holderGroup.iv.setBackgroundResource(R.drawable.notexpanded);
		}
		// Group 0's header shows the item's addsubtype; any other group shows a fixed label.
		if (groupPosition == 0) {
			// 业务提醒
			holderGroup.businessgrouptitle.setText(myMindTypeItem.getAddsubtype());
		} else {
			// 消息提醒
			holderGroup.businessgrouptitle.setText("消息提醒");
		}

		return convertView;
	}

	private class ViewHolder {
		TextView businessgrouptitle;
		RelativeLayout groupll;
		ImageView iv;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
