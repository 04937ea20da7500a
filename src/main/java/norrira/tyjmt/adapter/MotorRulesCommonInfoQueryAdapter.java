/*
 * Lists saved entries by their hphm value and forwards a tapped row's map to
 * MotorRulesCommonInfoQueryActivity.itemclick. The Context given to the constructor must be that
 * activity for the click cast to succeed. The list field is public and read on each call, so a
 * caller can swap or edit it and then call notifyDataSetChanged.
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
import norrira.tyjmt.activity.MotorRulesCommonInfoQueryActivity;

import java.util.HashMap;
import java.util.List;

public class MotorRulesCommonInfoQueryAdapter extends BaseAdapter {
	private LayoutInflater layoutIn;
	// 连接的上下文
	private Context con=null;
	public List<HashMap<String, String>> list ;

	public MotorRulesCommonInfoQueryAdapter(Context con, List<HashMap<String, String>> list) {
		this.con = con;
		this.list = list;
		layoutIn = LayoutInflater.from(con);
	}

	@Override
	public int getCount() {
		// A null list yields no rows, so getView is never asked to read from it.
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
			// 装配填充布局
			convertView = layoutIn.inflate(R.layout.motorrulescommoninfoqueryresultitem,	null);
			holder.mainll = (LinearLayout) convertView.findViewById(R.id.mainll);
			holder.tvtitile = (TextView) convertView.findViewById(R.id.tvtitile);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvtitile.setText(list.get(position).get("hphm"));
		
		// The listener calls list.get with this captured index at click time, so it passes
		// whatever entry sits at that index when the row is tapped.
		final int temppostion=position;
		holder.mainll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					((MotorRulesCommonInfoQueryActivity)con).itemclick(list.get(temppostion));
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private LinearLayout mainll;
		private TextView tvtitile;
		
	}
}
