/*
 * Feeds an ExpandableListView of reminder categories. Each MyMindType is a group whose title shows
 * getTitle followed by its child count in red. Its children are MyMindTypeItem entries that show
 * the sub-type name and a notify count in red. Group and child rows set margins and rounded
 * backgrounds by expansion state and position, so an open group and its children read as one card.
 * The public isDelete flag shows a delete button on each child that calls MyRemindTab.deleteRemind
 * with the group and child positions, so the Activity passed in must be a MyRemindTab.
 */
package norrira.tyjmt.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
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
import norrira.tyjmt.activity.MyRemindTab;
import norrira.tyjmt.bean.MyMindType;
import norrira.tyjmt.bean.MyMindTypeItem;

import java.util.ArrayList;

/**
 * 提醒查询结果适配器
 * 
 */
public class MyMindTypeAdapter extends BaseExpandableListAdapter {
	/**
	 * Public and read directly on every count and bind, so changes made by the owner appear once
	 * the list view is told to refresh.
	 */
	public ArrayList<MyMindType> listNews;
	private Activity activity;
	/**
	 * Read in every getChildView call; set it, then refresh the list to show or hide the delete
	 * buttons.
	 */
	public boolean isDelete = false;

	public MyMindTypeAdapter(Activity activity, ArrayList<MyMindType> listNews) {
		this.activity = activity;
		this.listNews = listNews;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Plain index access; the list view passes only positions within the sizes reported by
		// getGroupCount and getChildrenCount.
		return listNews.get(groupPosition).getList().get(childPosition);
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
			holderChild.iv = (ImageButton) convertView.findViewById(R.id.iv);
			convertView.setTag(holderChild);
		} else {
			holderChild = (ViewHolderChild) convertView.getTag();
		}
		// Only the last child gets the rounded bottom background and a 20 px bottom margin that
		// closes the card; in a group of 3 children, only childPosition 2 takes this branch.
		if (childPosition == listNews.get(groupPosition).getList().size() - 1) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.setMargins(20, 0, 20, 20);
			holderChild.ll.setLayoutParams(lp);
			holderChild.ll.setBackgroundResource(R.drawable.background_listview_rounded_bottom);
		} else {
			// Middle children have no bottom margin, so they sit flush against the next child.
			holderChild.ll.setBackgroundResource(R.drawable.background_listview_rounded_middle);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
			lp.setMargins(20, 0, 20, 0);
			holderChild.ll.setLayoutParams(lp);
		}
		// Both states are set explicitly because a recycled child view may carry the other state.
		if (isDelete) {
			holderChild.iv.setVisibility(View.VISIBLE);
		} else {
			holderChild.iv.setVisibility(View.GONE);
		}
		// Copies captured by the listener; it is rebound on every call, so a recycled row deletes
		// its current position.
		final int tempGroupPosition = groupPosition;
		final int tempchildPosition = childPosition;
		holderChild.iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MyRemindTab) activity).deleteRemind(tempGroupPosition, tempchildPosition);
			}
		});
		// The cast assumes every child list holds MyMindTypeItem objects.
		String addsubtype = ((MyMindTypeItem) listNews.get(groupPosition).getList().get(childPosition)).getAddsubtype();
		holderChild.businesschildtitle.setText(addsubtype);
		// Html.fromHtml renders the count in red inside plain parentheses; a count of 3 shows as
		// "(3)" with the 3 in red.
		holderChild.content.setText(Html.fromHtml("(<font color='red'>" + ((MyMindTypeItem) listNews.get(groupPosition).getList().get(childPosition)).getNotifynum() + "</font>)"));

		return convertView;
	}

	private class ViewHolderChild {
		TextView businesschildtitle;
		TextView content;
		LinearLayout ll;
		ImageButton iv;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return listNews.get(groupPosition).getList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return listNews.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return listNews.size();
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

		// An expanded group drops the 20 px bottom margin and uses the open title bar, so its
		// first child sits directly under the header; a collapsed group keeps the gap below it.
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

		// The title is joined into the HTML string as it is, so any markup in it is rendered; a
		// title "A" with 2 children shows "A(2)" with the 2 in red.
		holderGroup.businessgrouptitle.setText(Html.fromHtml((listNews.get(groupPosition).getTitle()) + "(<font color='red'>" + listNews.get(groupPosition).getList().size() + "</font>)"));
		return convertView;
	}

	/**
	 * Caches the group header's title, container and expand icon.
	 */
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
