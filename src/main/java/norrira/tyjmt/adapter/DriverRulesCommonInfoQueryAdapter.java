/*
 * Each row's map is read twice. On bind, booktype goes through MyUtil.getMyDocumentName to make
 * the label, and bookno1 is appended after it. On tap, the listener looks the map up again by
 * position and passes the whole map on. A ViewHolder in the view tag lets recycled rows skip
 * findViewById.
 */
package norrira.tyjmt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.DirverRulesCommonInfoQueryActivity;
import norrira.tyjmt.util.MyUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 证件选择：每行显示证件名称和证件号码（id, booktype, bookno1, bookno2）。点击一行把它交给
 * DirverRulesCommonInfoQueryActivity.itemclick。
 */
public class DriverRulesCommonInfoQueryAdapter extends BaseAdapter {
	private LayoutInflater layoutIn;
	private Context con = null;
	public List<HashMap<String, String>> list;

	/**
	 * con must be a DirverRulesCommonInfoQueryActivity, or the click cast fails.
	 */
	public DriverRulesCommonInfoQueryAdapter(Context con, List<HashMap<String, String>> list) {
		this.con = con;
		this.list = list;
		layoutIn = LayoutInflater.from(con);
	}

	@Override
	public int getCount() {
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
			convertView = layoutIn.inflate(R.layout.dirverrulescommoninfoqueryresultitem, null);
			holder.mainll = (LinearLayout) convertView.findViewById(R.id.mainll);
			holder.tvtitile = (TextView) convertView.findViewById(R.id.tvtitile);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Example: a map with booktype B and bookno1 123 shows the name MyUtil returns for B, then
		// five spaces, then 123. A missing bookno1 appends the text null.
		holder.tvtitile.setText(MyUtil.getMyDocumentName(list.get(position).get("booktype")) + "     " + list.get(position).get("bookno1"));

		// The anonymous listener needs a final local to capture, hence this copy. The map is
		// fetched when the tap happens, so it reflects the list at that moment, not at bind time.
		final int temppostion = position;
		holder.mainll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((DirverRulesCommonInfoQueryActivity) con).itemclick(list.get(temppostion));
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private LinearLayout mainll;
		private TextView tvtitile;
	}
}
