/*
 * Binds news items, each a map with a title key, to rows of the newsjiaoguanitem layout. A tap on
 * a row's main group is forwarded to the hosting activity together with that item's map. Rows are
 * recycled with a holder kept in the view's tag.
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
import norrira.tyjmt.activity.NewsJiaoGuanActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 公安新闻列表适配器：每行显示一条新闻的标题，点击交给NewsJiaoGuanActivity处理
 */
public class NewsJiaoGuanAdapter extends BaseAdapter {
	private Context context = null;
	/**
	 * A shared field that every getView call overwrites, so it only holds the holder of the row
	 * currently being bound.
	 */
	ViewHolder holder = null;
	public ArrayList<HashMap<String, String>> dates;

	public NewsJiaoGuanAdapter(ArrayList<HashMap<String, String>> dates,
			Context context) {
		this.dates = dates;
		this.context = context;
	}

	public int getCount() {
		// dates must not be null, because size is called on it directly.
		return dates.size();
	}

	public Object getItem(int position) {
		return dates.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * The context must be a NewsJiaoGuanActivity. Row clicks are cast to it.
	 */
	public View getView(final int position, View contentView, ViewGroup parent) {
		if (contentView == null) {
			holder = new ViewHolder();
			contentView = LayoutInflater.from(context).inflate(
					R.layout.newsjiaoguanitem, null);
			holder.newstitle = (TextView) contentView
					.findViewById(R.id.newstitle);
			holder.llmain = (LinearLayout) contentView
					.findViewById(R.id.llmaingroup);
			contentView.setTag(holder);
		} else
			holder = (ViewHolder) contentView.getTag();

		final int tempposition = position;
		// The click listener is set again on every bind, so a recycled row reports its current
		// item and not the one it was built for.
		holder.llmain.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				((NewsJiaoGuanActivity) context).onitemClick(dates.get(tempposition));
			}
		});
		holder.newstitle.setText(dates.get(position).get("title"));
		return contentView;
	}

	private class ViewHolder {
		TextView newstitle;
		LinearLayout llmain;
	}
}
