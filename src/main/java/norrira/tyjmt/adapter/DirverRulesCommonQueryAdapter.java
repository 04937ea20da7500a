/*
 * Shows a list of strings, one per row, and routes two kinds of tap back to the owning activity.
 * The row's edit button calls operation(), and the row body (mainll) calls itemclick(). Rows reuse
 * a ViewHolder kept in the view tag. The public list is read live, so replacing or changing it
 * takes effect on the next refresh.
 */
package norrira.tyjmt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.DirverRulesCommonQueryActivity;

import java.util.List;

/**
 * 我的驾驶证列表：每行显示一个驾驶证号码，编辑按钮调用 operation()，行点击调用 itemclick()。
 */
public class DirverRulesCommonQueryAdapter extends BaseAdapter {
	private LayoutInflater layoutIn;
	private Activity act;
	public List<String> list;

	/**
	 * act must be a DirverRulesCommonQueryActivity, because clicks are cast to it.
	 */
	public DirverRulesCommonQueryAdapter(Activity act, List<String> list) {
		this.act = act;
		this.list = list;
		layoutIn = LayoutInflater.from(act);
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list instead of failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutIn.inflate(R.layout.motorrulescommonqueryresultitem, null);
			// mainll, tvtitile and editbtn must exist in motorrulescommonqueryresultitem, or the
			// casts and the later calls on them fail.
			holder.mainll = (LinearLayout) convertView.findViewById(R.id.mainll);
			holder.tvtitile = (TextView) convertView.findViewById(R.id.tvtitile);
			holder.editbtn = (Button) convertView.findViewById(R.id.editbtn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvtitile.setText(list.get(position));
		// Listeners are set again on every bind, so a recycled row never keeps the handler from
		// its previous position. Neither call passes the row's position or text to the activity.
		holder.editbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((DirverRulesCommonQueryActivity) act).operation();
			}
		});
		holder.mainll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((DirverRulesCommonQueryActivity) act).itemclick();
			}
		});
		return convertView;
	}

	private class ViewHolder {
		LinearLayout mainll;
		TextView tvtitile;
		Button editbtn;
	}
}
