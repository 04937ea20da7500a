/*
 * Lists vehicle records, each a string map, showing "pjrxm" and "pjhzh" as the row title. In
 * normal mode the edit button calls WdajQueryActivity.operation and a row tap calls itemclick,
 * both with the row's map. In noEdit mode the button is hidden. A row tap then sends the vehicle's
 * plate, type, frame and engine fields as a Message to the static handler of the activity chosen
 * by getType. It then finishes the current activity.
 */
package norrira.tyjmt.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.MotorInfoInquiryActivity;
import norrira.tyjmt.activity.MotorRulesQueryActivity;
import norrira.tyjmt.activity.TraBusinessYearApplyActivity;
import norrira.tyjmt.activity.wdaj.WdajQueryActivity;

import java.util.HashMap;
import java.util.List;

public class WdajQueryAdapter extends BaseAdapter {
	public List<HashMap<String, String>> list;
	private LayoutInflater layoutIn;
	private Activity act;
	/**
	 * Fixed at construction, so every row shares the same button visibility and click behaviour.
	 */
	private boolean noEdit = false;
	/**
	 * Only used in noEdit mode to pick the receiving activity's handler.
	 */
	private String getType;

	public WdajQueryAdapter(Activity act, List<HashMap<String, String>> list, boolean noEdit, String getType) {
		this.act = act;
		this.list = list;
		layoutIn = LayoutInflater.from(act);
		this.noEdit = noEdit;
		this.getType = getType;
	}

	public int getCount() {
		// A null list is treated as empty rather than throwing.
		return list == null ? 0 : list.size();
	}

	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View contentView, ViewGroup parent) {
		ViewHolder holder;
		if (contentView == null) {
			holder = new ViewHolder();
			contentView = layoutIn.inflate(R.layout.motorrulescommonqueryresultitem, null);
			holder.mainll = (LinearLayout) contentView.findViewById(R.id.mainll);
			holder.tvtitile = (TextView) contentView.findViewById(R.id.tvtitile);
			holder.editbtn = (Button) contentView.findViewById(R.id.editbtn);
			contentView.setTag(holder);
		} else
			holder = (ViewHolder) contentView.getTag();
		if (noEdit) {
			holder.editbtn.setVisibility(View.GONE);
		}
		// String concatenation turns a missing key into the text "null".
		holder.tvtitile.setText(list.get(position).get("pjrxm") + "  " + list.get(position).get("pjhzh"));
		final int temppostion = position;
		holder.editbtn.setOnClickListener(new View.OnClickListener() {

			// Both click paths cast act to WdajQueryActivity, so outside noEdit mode the adapter
			// must be hosted there.
			public void onClick(View v) {
				((WdajQueryActivity) (act)).operation(list.get(temppostion));

			}
		});
		holder.mainll.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (noEdit) {
					sendMsg(temppostion, getType);
					// The message only sits in the target handler's queue at this point; the
					// current activity finishes right after posting it.
					act.finish();
				} else {
					((WdajQueryActivity) (act)).itemclick(list.get(temppostion));
				}
			}
		});
		return contentView;
	}

	/*
	 * 发送消息
	 */
	private void sendMsg(int position, String getType) {
		// Bundle keys are renamed for the receiver: hphm becomes carno, hpzl becomes cartype,
		// clsbdh becomes carjia and fdjh becomes carengine.
		Message msg = new Message();
		Bundle mBundle = new Bundle();
		mBundle.putString("carno", list.get(position).get("hphm"));
		mBundle.putString("cartype", list.get(position).get("hpzl"));
		mBundle.putString("carjia", list.get(position).get("clsbdh"));
		mBundle.putString("carengine", list.get(position).get("fdjh"));

		msg.setData(mBundle);
		// Matching ignores case, so "Rules" also matches. A null, empty or unknown getType sends
		// nothing.
		if (getType != null && !"".equals(getType)) {
			if (getType.equalsIgnoreCase("rules")) {
				MotorRulesQueryActivity.nhandler.sendMessage(msg);
			} else if (getType.equalsIgnoreCase("info")) {
				MotorInfoInquiryActivity.nhandler.sendMessage(msg);
			} else if (getType.equalsIgnoreCase("yearapply")) {
				TraBusinessYearApplyActivity.nhandler.sendMessage(msg);
			}

		}
	}

	private class ViewHolder {
		LinearLayout mainll;
		TextView tvtitile;
		Button editbtn;
	}
}
