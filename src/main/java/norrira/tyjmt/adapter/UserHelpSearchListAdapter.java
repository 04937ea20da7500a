/*
 * Builds rows for a help search result list, where each result is a map whose "title" entry
 * becomes the row text. getView reuses recycled rows through a ViewHolder tag. It sets both the
 * rounded background and the LinearLayout margins from the row's place in the list. It also
 * attaches a click handler that passes the row's map to the hosting UserHelpSearchList activity.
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
import norrira.tyjmt.activity.UserHelpSearchList;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Package：norrira.tyjmt.adapter
 * @Description：
 *                    帮助提醒搜索适配器
 */
public class UserHelpSearchListAdapter extends BaseAdapter {
	private Context context = null;
	ViewHolder holder = null;
	/**
	 * Each map needs a "title" entry for display; the whole map is what the click handler hands to
	 * the activity.
	 */
	public ArrayList<HashMap<String, String>> dates;

	public UserHelpSearchListAdapter(ArrayList<HashMap<String, String>> dates,
			Context context) {
		this.dates = dates;
		this.context = context;
	}

	public int getCount() {
		return dates.size();
	}

	public Object getItem(int position) {
		return dates.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Every branch below replaces the layout params and background, so a recycled row never keeps
	 * the shape of its previous position.
	 */
	public View getView(final int position, View contentView, ViewGroup parent) {
		if (contentView == null) {
			holder = new ViewHolder();
			contentView = LayoutInflater.from(context).inflate(
					R.layout.userhelp_info_list_detail, null);
			holder.ItemTitle = (TextView) contentView
					.findViewById(R.id.ItemTitle);
			holder.llmain = (LinearLayout) contentView
					.findViewById(R.id.llmaingroup);
			contentView.setTag(holder);
		} else
			holder = (ViewHolder) contentView.getTag();

		// A single row and the last row get a 20-pixel bottom margin and no weight. The first and
		// middle rows get no bottom margin and weight 1.0, so the rows join into one block. With
		// four rows: 0 is top, 1 and 2 are middle, 3 is bottom with the extra margin.
		if (dates.size() == 1) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(20, 0, 20, 20);
			holder.llmain.setLayoutParams(lp);
			holder.llmain
					.setBackgroundResource(R.drawable.background_listview_rounded_single);
		} else if (position == dates.size() - 1) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(20, 0, 20, 20);
			holder.llmain.setLayoutParams(lp);
			holder.llmain
					.setBackgroundResource(R.drawable.background_listview_rounded_bottom);
		} else if (position == 0) {
			holder.llmain
					.setBackgroundResource(R.drawable.background_listview_rounded_top);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			lp.setMargins(20, 0, 20, 0);
			holder.llmain.setLayoutParams(lp);
		} else {
			holder.llmain
					.setBackgroundResource(R.drawable.background_listview_rounded_middle);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			lp.setMargins(20, 0, 20, 0);
			holder.llmain.setLayoutParams(lp);
		}

		final int tempposition = position;
		// The context must be a UserHelpSearchList or the cast throws on click; the map is looked
		// up again at click time using the captured position.
		holder.llmain.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				((UserHelpSearchList) context).onClick(dates.get(tempposition));
			}
		});
		// A missing "title" key gives setText a null value for that row.
		holder.ItemTitle.setText(dates.get(position).get("title"));
		return contentView;
	}

	private class ViewHolder {
		TextView ItemTitle;
		LinearLayout llmain;
	}
}
