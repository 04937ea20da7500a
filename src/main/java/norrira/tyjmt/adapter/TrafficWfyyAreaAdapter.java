/*
 * Renders TrafficWfyyArea entries in a spinner-style widget as HTML-formatted text: name, address
 * and a parenthesised status taken from getSykyzs(). The status is wrapped in a font tag whose
 * color depends on an exact string match. The whole string then goes through Html.fromHtml, which
 * turns that tag into a colored span inside otherwise blue text. getView and getDropDownView
 * repeat the same status-to-color selection and differ only in text size, so a change to one
 * branch must be made in both methods.
 */
package norrira.tyjmt.adapter;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.bean.TrafficWfyyArea;

import java.util.ArrayList;

public class TrafficWfyyAreaAdapter extends BaseAdapter
{
	Context context = null;
	
	public ArrayList<TrafficWfyyArea> list;

	public TrafficWfyyAreaAdapter(ArrayList<TrafficWfyyArea> list,
			Context context)
	{
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getDropDownView(int position, View convertView,
			ViewGroup parent)
	{
		String sykysmc = list.get(position).getSykyzs();
		String sykysm = "(当日预约状态:<font color=#E61A6B>"
				+ list.get(position).getSykyzs() + "</font>)";
		// The comparisons are written as literal.equals(value), so a null status falls through to
		// the else branch instead of throwing. For example, "紧张" picks the second color, while any
		// unmatched value, null included, picks the last one.
		if("充足".equals(sykysmc))
		{
			sykysm = "(当日预约状态:<font color=#24B82F>"
					+ list.get(position).getSykyzs() + "</font>)";		
		}
		else if("紧张".equals(sykysmc))
		{
			sykysm = "(当日预约状态:<font color=#F8E725>"
					+ list.get(position).getSykyzs() + "</font>)";		
		}
		else if("约满".equals(sykysmc))
		{
			sykysm = "(当日预约状态:<font color=#FB936F>"
					+ list.get(position).getSykyzs() + "</font>)";		
		}
		else
		{
			sykysm = "(当日预约状态:<font color=#FB9EFC>"
					+ list.get(position).getSykyzs() + "</font>)";		
		}
		TextView tv = new TextView(context);
		// Any markup characters in the name or address are interpreted by fromHtml along with the
		// status font tag, not shown as literal text.
		tv.setText(Html.fromHtml(list.get(position).getName() + "\n"
				+ list.get(position).getAddress() + sykysm));
		tv.setTextSize(20);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(layoutParams);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		// This blue applies to the whole view; the span produced from the font tag overrides it
		// only for the status word.
		tv.setTextColor(context.getResources().getColor(R.color.blue));
		tv.setPadding(15, 0, 15, 0);
		return tv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		String sykysmc = list.get(position).getSykyzs();
		String sykysm = "(当日预约状态:<font color=#E61A6B>"
				+ list.get(position).getSykyzs() + "</font>)";
		if("充足".equals(sykysmc))
		{
			sykysm = "(当日预约状态:<font color=#24B82F>"
					+ list.get(position).getSykyzs() + "</font>)";		
		}
		else if("紧张".equals(sykysmc))
		{
			sykysm = "(当日预约状态:<font color=#F8E725>"
					+ list.get(position).getSykyzs() + "</font>)";		
		}
		else if("约满".equals(sykysmc))
		{
			sykysm = "(当日预约状态:<font color=#FB936F>"
					+ list.get(position).getSykyzs() + "</font>)";		
		}
		else
		{
			sykysm = "(当日预约状态:<font color=#FB9EFC>"
					+ list.get(position).getSykyzs() + "</font>)";		
		}
		TextView tv = new TextView(context);
		tv.setText(Html.fromHtml(list.get(position).getName() + "\n"
				+ list.get(position).getAddress() + sykysm));
		tv.setTextSize(14);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(layoutParams);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setTextColor(context.getResources().getColor(R.color.blue));
		tv.setPadding(15, 0, 15, 0);
		return tv;
	}
}
