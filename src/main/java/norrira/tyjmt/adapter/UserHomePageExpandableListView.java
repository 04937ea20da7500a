/*
 * Adapts a list of PageHomeDo groups for an expandable list. Each group's getList() holds
 * PageHomeDoChild items that show as title and content rows. Group and child views reuse recycled
 * rows through holder tags. They switch the add and up icons on or off by fixed group and child
 * positions. optCar sends a vehicle edit request on a worker thread behind a progress dialog. The
 * worker stores its outcome in the shared Result and msg fields, and the dialog's dismiss listener
 * reads them to show a toast.
 */
package norrira.tyjmt.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import norrira.tyjmt.R;
import norrira.tyjmt.bean.PageHomeDo;
import norrira.tyjmt.bean.PageHomeDoChild;
import norrira.tyjmt.business.CommonBus;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;

import java.util.List;

public class UserHomePageExpandableListView extends BaseExpandableListAdapter {
	private Activity activity;
	/**
	 * Child items must be PageHomeDoChild instances, because getChildView casts them to read title
	 * and content.
	 */
	private List<PageHomeDo> listNews = null;

	public UserHomePageExpandableListView(Activity activity, List<PageHomeDo> listNews) {
		this.activity = activity;
		this.listNews = listNews;
	}

	public Object getChild(int groupPosition, int childPosition) {
		return listNews.get(groupPosition).getList().get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ViewHolderChild holder;
		if (convertView == null) {
			holder = new ViewHolderChild();
			convertView = LayoutInflater.from(activity).inflate(R.layout.trancontrolchild, null);
			holder.businesschildtitle = (TextView) convertView.findViewById(R.id.businesschildtitle);
			holder.businesschildcontent = (TextView) convertView.findViewById(R.id.businesschildcontent);
			holder.llchild = (LinearLayout) convertView.findViewById(R.id.llchild);
			holder.upbtn = (ImageView) convertView.findViewById(R.id.childiv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderChild) convertView.getTag();
		}
		// The up icon shows for children 0 and 2 of group 0 and for every child of group 3, and is
		// hidden elsewhere. For example, group 0 child 1 gets GONE. Every branch sets visibility
		// so recycled child rows are always reset.
		if (groupPosition == 0) {
			if (childPosition == 0) {
				holder.upbtn.setVisibility(View.VISIBLE);
			} else if (childPosition == 2) {
				holder.upbtn.setVisibility(View.VISIBLE);
			} else {
				holder.upbtn.setVisibility(View.GONE);
			}
		} else if (groupPosition == 3) {
			holder.upbtn.setVisibility(View.VISIBLE);
		} else {
			holder.upbtn.setVisibility(View.GONE);
		}

		holder.businesschildtitle.setText(((PageHomeDoChild) listNews.get(groupPosition).getList().get(childPosition))
				.getTitle());
		holder.businesschildcontent.setText(((PageHomeDoChild) listNews.get(groupPosition).getList()
				.get(childPosition)).getContent());
		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		return listNews.get(groupPosition).getList().size();
	}

	public Object getGroup(int groupPosition) {
		return listNews.get(groupPosition);
	}

	public int getGroupCount() {
		return listNews.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.userhomepage_group, null);
			holder.iv_add = (ImageView) convertView.findViewById(R.id.iv_add);
			holder.businessgrouptitle = (TextView) convertView.findViewById(R.id.businessgrouptitle);
			holder.ll_listtitle = (LinearLayout) convertView.findViewById(R.id.ll_listtitle);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The add icon shows for group positions 1 through 5 and is hidden for 0 and for 6 upward.
		if (groupPosition == 1) {
			holder.iv_add.setVisibility(View.VISIBLE);
		} else if (groupPosition == 2) {
			holder.iv_add.setVisibility(View.VISIBLE);
		} else if (groupPosition == 3) {
			holder.iv_add.setVisibility(View.VISIBLE);
		} else if (groupPosition == 4) {
			holder.iv_add.setVisibility(View.VISIBLE);
		} else if (groupPosition == 5) {
			holder.iv_add.setVisibility(View.VISIBLE);
		} else {
			holder.iv_add.setVisibility(View.GONE);
		}
		holder.businessgrouptitle.setText(listNews.get(groupPosition).getTitle());
		return convertView;
	}

	/**
	 * Ids are plain positions, so they are not stable across data changes.
	 */
	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Outcome codes: -1 means nothing to report, 0 means success, -2 means a data error and -106
	 * means no network response. Any other value is the server's parsed error code.
	 */
	private int Result = -1;
	private String msg = "";

	/**
	 * The six arguments are sent unchanged as the request fields of the same names.
	 */
	public void optCar(final String ordertype, final String id, final String hpzl, final String hphm,
			final String clsbdh, final String fdjh) {
		// Reset before showing the dialog. If the user cancels the dialog before the worker
		// finishes, onDismiss sees -1 and shows no toast at that point.
		Result = -1;
		final ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setMessage("正在处理,请稍候...");
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				switch (Result) {
				case -1:
					break;
				case 0:
					Toast.makeText(activity, "操作成功", Toast.LENGTH_LONG).show();
					break;
				default:
					Toast.makeText(activity, MyUtil.getMsgFromKey(String.valueOf(Result), msg), Toast.LENGTH_LONG).show();
					break;
				}
			}
		});
		dialog.show();
		new Thread() {
			public void run() {
				try {
					// The result array is read as state at 0, error code at 1 and message at 2.
					Object[] obj = CommonBus.httpRequest(activity, Consts.JMT_PRI_EDITCAR, new String[][] {
							{ "ordertype", ordertype }, { "id", id }, { "hpzl", hpzl }, { "hphm", hphm },
							{ "clsbdh", clsbdh }, { "fdjh", fdjh } }, false, null);
					String state = (String) obj[0];
					String errorcode = (String) obj[1];
					msg = (String) obj[2];
					LogMgr.showLog("state_errorcode:" + state + "_" + errorcode + ",msg=" + msg);
					// State "N" means failure: error code "0" maps to -2, and any other code is
					// parsed. For example, "105" becomes 105 and the toast shows
					// MyUtil.getMsgFromKey("105", msg). Any other state counts as success. A
					// non-numeric code throws NumberFormatException, which the catch turns into
					// -106.
					if ("N".equals(state)) {
						if ("0".equalsIgnoreCase(errorcode)) {
							Result = -2;// 数据错误
						} else {
							Result = Integer.parseInt(errorcode);
						}
					} else {
						Result = 0;
					}
				} catch (Exception e) {
					Result = -106;// 网络未响应
					LogMgr.showLog("reg is exception :" + e.toString());
				} finally {
					// Dismissing in finally fires the listener with whatever Result the try or
					// catch left.
					dialog.dismiss();
				}
			}
		}.start();
	}

	private class ViewHolder {
		TextView businessgrouptitle;
		LinearLayout ll_listtitle;
		ImageView iv_add;
	}

	private class ViewHolderChild {
		TextView businesschildtitle;
		TextView businesschildcontent;
		ImageView upbtn;
		LinearLayout llchild;
	}
}
