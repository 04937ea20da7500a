/*
 * Binds a list of account maps to rows of the motorrulescommonqueryresultitem layout, each row
 * showing a bank type name and an account number. Tapping the row or its edit button hands that
 * row's map to the hosting activity's operation method. Recycled rows keep their child views in a
 * holder stored in the view's tag.
 */
package norrira.tyjmt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.MyJKCountActivity;
import norrira.tyjmt.consts.ImmDictionaryConsts;

import java.util.HashMap;
import java.util.List;

/**
 * 我的缴款帐号：每行显示银行名称和帐号（string1 id, string3 帐号, string4 银行类型）。
 */
public class MyJKCountAdapter extends BaseAdapter {
	private Context con;
	/**
	 * Public so MyJKCountActivity can point it at its list after an add or delete.
	 */
	public List<HashMap<String, String>> list;
	private LayoutInflater layoutIn;

	/**
	 * con must be a MyJKCountActivity, because row taps are cast to it.
	 */
	public MyJKCountAdapter(Context con, List<HashMap<String, String>> list) {
		this.con = con;
		this.list = list;
		layoutIn = LayoutInflater.from(con);
	}

	@Override
	public int getCount() {
		// A null list gives an empty list instead of an exception.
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
			holder.mainll = (LinearLayout) convertView.findViewById(R.id.mainll);
			holder.tvtitile = (TextView) convertView.findViewById(R.id.tvtitile);
			holder.editbtn = (Button) convertView.findViewById(R.id.editbtn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The bank type code in string4 is turned into a display name through ImmDictionaryConsts.
		// Five spaces and the account from string3 follow it, giving name + "     " + account.
		holder.tvtitile.setText(new ImmDictionaryConsts().getBankTypeName(list.get(position).get("string4")) + "     " + list.get(position).get("string3"));

		final int temppostion = position; // 记住位置
		// One listener serves both the whole row and the edit button. It reads list when the click
		// happens, so if the activity has replaced the list by then, the map comes from the new
		// list at the same index.
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MyJKCountActivity) con).operation(list.get(temppostion));
			}
		};
		holder.editbtn.setOnClickListener(listener);
		holder.mainll.setOnClickListener(listener);
		return convertView;
	}

	/**
	 * Holds a row's child views so recycled rows skip the findViewById lookups.
	 */
	private class ViewHolder {
		LinearLayout mainll;
		TextView tvtitile;
		Button editbtn;
	}
}
