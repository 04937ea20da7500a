/*
 * Feeds an expandable list with three fixed groups, each backed by its own list of string maps:
 * group position 0 uses sfzhzlistNews, 1 uses sfzlzlistNews, and any other position uses
 * hjsplistNews, and that mapping is repeated in getChild, getChildrenCount, getChildView and
 * getGroupView. Child rows show one map value and a title, and only the last row of a group gets a
 * rounded-bottom background and a bottom margin. Each group header carries a SlipButton that is
 * shown checked whenever its list is non-empty. Toggling that button or tapping a child's edit
 * image calls back into the hosting activity. setList swaps all three lists together and refreshes
 * the views.
 */
package norrira.tyjmt.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.wddz.WddzQueryActivity;
import norrira.tyjmt.widget.SlipButton;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 可展开的提醒列表适配器
 */
public class WddzQueryAdapter extends BaseExpandableListAdapter {
	/**
	 * Used both to inflate rows and as the callback target, so it must be a WddzQueryActivity: the
	 * click and toggle handlers cast it only when they fire.
	 */
	private Activity activity;
	/**
	 * 信息列表
	 */
	public ArrayList<HashMap<String, String>> sfzhzlistNews;
	/**
	 * Backing list for group 1; unlike the public group 0 list, it is only replaced through the
	 * constructor or setList.
	 */
	private ArrayList<HashMap<String, String>> sfzlzlistNews;
	private ArrayList<HashMap<String, String>> hjsplistNews;
	/**
	 * Group titles in the same order as the three lists; getGroupCount returns its length of 3, so
	 * the else branches elsewhere serve position 2.
	 */
	private String[] groups = { "身份证到期换证提醒", "身份证领证提醒", "户口审批结果提醒" };
	/**
	 * 删除标志位
	 */
	public boolean isDelete = false;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            这个是上下文
	 * @param sfzhzlistNews
	 *            身份证到期换证提醒列表
	 * @param sfzlzlistNews
	 *            身份证领证提醒列表
	 * @param hjsplistNews
	 *            户口审批结果提醒列表
	 */
	public WddzQueryAdapter(Activity activity,
			ArrayList<HashMap<String, String>> sfzhzlistNews,
			ArrayList<HashMap<String, String>> sfzlzlistNews,
			ArrayList<HashMap<String, String>> hjsplistNews) {
		// The lists are kept as the given references, so a caller that changes one in place must
		// still trigger a refresh.
		this.activity = activity;
		this.sfzhzlistNews = sfzhzlistNews;
		this.sfzlzlistNews = sfzlzlistNews;
		this.hjsplistNews = hjsplistNews;
	}

	/**
	 * 设置列表数据
	 * 
	 * @param sfzhzlistNews
	 *            身份证到期换证提醒列表
	 * @param sfzlzlistNews
	 *            身份证领证提醒列表
	 * @param hjsplistNews
	 *            户口审批结果提醒列表
	 */
	public void setList(ArrayList<HashMap<String, String>> sfzhzlistNews,
			ArrayList<HashMap<String, String>> sfzlzlistNews,
			ArrayList<HashMap<String, String>> hjsplistNews) {
		this.sfzhzlistNews = sfzhzlistNews;
		this.sfzlzlistNews = sfzlzlistNews;
		this.hjsplistNews = hjsplistNews;
		// Needed because only references were swapped; without it the list keeps drawing from
		// counts and rows it already measured.
		notifyDataSetChanged();
	}

	/**
	 * 获得当前Child
	 */
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the map itself, the same object the edit and toggle callbacks hand to the
		// activity.
		if (groupPosition == 0) {
			return sfzhzlistNews.get(childPosition);
		} else if (groupPosition == 1) {
			return sfzlzlistNews.get(childPosition);
		} else {
			return hjsplistNews.get(childPosition);
		}

	}

	/**
	 * 获得当前child的ID
	 */
	public long getChildId(int groupPosition, int childPosition) {
		// Only the index inside the group, so children of different groups can report the same id.
		return childPosition;
	}

	/**
	 * 获得Child视图
	 */
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ViewHolderChild viewHolder;
		// Inflates once and caches the child views in the tag; a recycled row keeps its old
		// layout, background and listener, which is why every branch below sets all of them again.
		if (convertView == null) {
			viewHolder = new ViewHolderChild();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.wddzchilditem, null);

			viewHolder.businesschildtitle = (TextView) convertView
					.findViewById(R.id.businesschildtitle);
			viewHolder.content = (TextView) convertView
					.findViewById(R.id.content);
			viewHolder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
			viewHolder.editimg = (ImageView) convertView
					.findViewById(R.id.editimg);
			viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolderChild) convertView.getTag();
		}
		if (groupPosition == 0) {
			// Only the last row gets the rounded-bottom background and a 20 bottom margin. For a
			// list of 3 entries, child 2 gets those, while children 0 and 1 get the middle
			// background, no bottom margin and weight 1.0.
			if (childPosition == sfzhzlistNews.size() - 1) {
				LayoutParams lp;
				lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT);
				lp.setMargins(20, 0, 20, 20);
				viewHolder.ll.setLayoutParams(lp);
				viewHolder.ll
						.setBackgroundResource(R.drawable.background_listview_rounded_bottom);
			} else {
				viewHolder.ll
						.setBackgroundResource(R.drawable.background_listview_rounded_middle);
				LayoutParams lp;
				lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT, 1.0f);
				lp.setMargins(20, 0, 20, 0);
				viewHolder.ll.setLayoutParams(lp);
			}
			// The iv image is hidden in all three groups.
			viewHolder.iv.setVisibility(View.GONE);
			viewHolder.businesschildtitle.setTextColor(Color.BLACK);
			viewHolder.businesschildtitle.setText("身份证信息");
			// Shows the entry's "yewuno1" value; the third group below reads "yewuno2" instead.
			viewHolder.content.setText(sfzhzlistNews.get(childPosition).get(
					"yewuno1"));
			// A new listener is set on every bind so that the captured groupPosition and
			// childPosition match this row. The list is read when the click happens, so after
			// setList the same index is read from the new list.
			viewHolder.editimg.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					((WddzQueryActivity) activity).editclick(groupPosition,
							sfzhzlistNews.get(childPosition));
				}
			});
		} else if (groupPosition == 1) {
			if (childPosition == sfzlzlistNews.size() - 1) {
				LayoutParams lp;
				lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT);
				lp.setMargins(20, 0, 20, 20);
				viewHolder.ll.setLayoutParams(lp);
				viewHolder.ll
						.setBackgroundResource(R.drawable.background_listview_rounded_bottom);
			} else {
				viewHolder.ll
						.setBackgroundResource(R.drawable.background_listview_rounded_middle);
				LayoutParams lp;
				lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT, 1.0f);
				lp.setMargins(20, 0, 20, 0);
				viewHolder.ll.setLayoutParams(lp);
			}
			viewHolder.iv.setVisibility(View.GONE);
			viewHolder.businesschildtitle.setTextColor(Color.BLACK);
			viewHolder.businesschildtitle.setText("身份证信息");
			viewHolder.content.setText(sfzlzlistNews.get(childPosition).get(
					"yewuno1"));
			viewHolder.editimg.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					((WddzQueryActivity) activity).editclick(groupPosition,
							sfzlzlistNews.get(childPosition));
				}
			});
		} else {
			// Same last-row styling as group 0, counted against this group's own list size.
			if (childPosition == hjsplistNews.size() - 1) {
				LayoutParams lp;
				lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT);
				lp.setMargins(20, 0, 20, 20);
				viewHolder.ll.setLayoutParams(lp);
				viewHolder.ll
						.setBackgroundResource(R.drawable.background_listview_rounded_bottom);
			} else {
				viewHolder.ll
						.setBackgroundResource(R.drawable.background_listview_rounded_middle);
				LayoutParams lp;
				lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT, 1.0f);
				lp.setMargins(20, 0, 20, 0);
				viewHolder.ll.setLayoutParams(lp);
			}
			viewHolder.iv.setVisibility(View.GONE);
			viewHolder.businesschildtitle.setTextColor(Color.BLACK);
			// The third group uses a different title and key from the first two.
			viewHolder.businesschildtitle.setText("业务受理号");
			viewHolder.content.setText(hjsplistNews.get(childPosition).get(
					"yewuno2"));
			viewHolder.editimg.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					((WddzQueryActivity) activity).editclick(groupPosition,
							hjsplistNews.get(childPosition));
				}
			});
		}
		return convertView;
	}

	/**
	 * 获得child的个数
	 */
	public int getChildrenCount(int groupPosition) {
		// Any position other than 0 or 1 counts the third list, matching getChild.
		if (groupPosition == 0) {
			return sfzhzlistNews.size();
		} else if (groupPosition == 1) {
			return sfzlzlistNews.size();
		} else {
			return hjsplistNews.size();
		}
	}

	/**
	 * 获得当前组
	 */
	public Object getGroup(int groupPosition) {
		return groups[groupPosition];

	}

	/**
	 * 获得组的数量
	 */
	public int getGroupCount() {
		return groups.length;
	}

	/**
	 * 获得当前组的id
	 */
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * 获得组视图
	 */
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// Same holder pattern as the child rows; header state is reset below on every bind.
		if (convertView == null) {

			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.wddzgroup, null);

			viewHolder.businessgrouptitle = (TextView) convertView
					.findViewById(R.id.businessgrouptitle);
			viewHolder.groupll = (RelativeLayout) convertView
					.findViewById(R.id.groupll);
			viewHolder.open = (SlipButton) convertView.findViewById(R.id.open);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// An expanded header takes the top-rounded background and no bottom margin so it joins its
		// child rows. A collapsed one takes the single rounded background and a 20 bottom margin.
		// The top margin of 40 spaces the groups apart in both cases.
		if (isExpanded) {
			LayoutParams lp;
			lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT, 1.0f);
			lp.setMargins(20, 40, 20, 0);
			viewHolder.groupll.setLayoutParams(lp);
			viewHolder.groupll
					.setBackgroundResource(R.drawable.background_view_rounded_top);
		} else {

			LayoutParams lp;
			lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT, 1.0f);
			lp.setMargins(20, 40, 20, 20);
			viewHolder.groupll.setLayoutParams(lp);
			viewHolder.groupll
					.setBackgroundResource(R.drawable.background_view_rounded_single);
		}
		// The switch state is derived only from whether the group's list has entries, not from any
		// stored flag: a list of size 0 shows it off, and a list of size 1 or more shows it on.
		if (groupPosition == 0) {
			if (sfzhzlistNews.size() == 0) {
				viewHolder.open.setCheck(false);
			} else {
				viewHolder.open.setCheck(true);
			}
		} else if (groupPosition == 1) {
			if (sfzlzlistNews.size() == 0) {
				viewHolder.open.setCheck(false);
			} else {
				viewHolder.open.setCheck(true);
			}
		} else {
			if (hjsplistNews.size() == 0) {
				viewHolder.open.setCheck(false);
			} else {
				viewHolder.open.setCheck(true);
			}
		}

		// Replaced on every bind so that the captured groupPosition belongs to this header and not
		// to the group a recycled view showed before.
		viewHolder.open.SetOnChangedListener(new SlipButton.OnChangedListener() {

			public void OnChanged(boolean CheckState) {
				// Switching off passes the group's first entry to the activity, and nothing is
				// sent if the list is empty. Switching on always passes null as the entry.
				if (!CheckState) {
					if (groupPosition == 0) {
						if (sfzhzlistNews.size() > 0) {
							((WddzQueryActivity) activity).OnChanged(
									CheckState, groupPosition,
									sfzhzlistNews.get(0));
						}
					} else if (groupPosition == 1) {
						if (sfzlzlistNews.size() > 0) {
							((WddzQueryActivity) activity).OnChanged(
									CheckState, groupPosition,
									sfzlzlistNews.get(0));
						}
					} else {
						if (hjsplistNews.size() > 0) {
							((WddzQueryActivity) activity).OnChanged(
									CheckState, groupPosition,
									hjsplistNews.get(0));
						}
					}
				} else {
					((WddzQueryActivity) activity).OnChanged(CheckState,
							groupPosition, null);
				}
			}
		});
		viewHolder.businessgrouptitle.setText(groups[groupPosition]);
		return convertView;
	}

	/**
	 * ID是否稳定
	 */
	public boolean hasStableIds() {
		// Tells the list that ids stay the same across data changes; the ids are positions, from
		// getGroupId and getChildId.
		return true;
	}

	/**
	 * 子项是否可选
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Caches the header's title, container and switch in the view tag.
	 */
	private class ViewHolder {
		TextView businessgrouptitle;
		RelativeLayout groupll;
		SlipButton open;
	}

	/**
	 * Caches a child row's container, texts and the two images in the view tag.
	 */
	private class ViewHolderChild {
		LinearLayout ll;
		TextView businesschildtitle;
		TextView content;
		ImageView editimg,iv;
	}
}
