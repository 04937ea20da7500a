/*
 * List adapter over transit route plans from a Baidu search. Each row shows a numbered plan with
 * the first line's distance and time as a heading and that line's tip below it. Rows are reused
 * through a ViewHolder in the view's tag, and getView also prints details of each plan's first
 * route and first line to standard output.
 */
package norrira.tyjmt.activity.mapbaidu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import norrira.tyjmt.R;

import com.baidu.mapapi.search.MKTransitRoutePlan;

import java.util.List;

public class TransitRoutePlanAdapter extends BaseAdapter {

	/**
	 * Every plan needs at least one line and one route, since getView reads getLine(0) and
	 * getRoute(0) unchecked.
	 */
	private List<MKTransitRoutePlan> info;
	private LayoutInflater inflater;
	private Context context;

	public TransitRoutePlanAdapter(Context context, List<MKTransitRoutePlan> info) {

		super();
		this.context = context;
		this.info = info;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return info.size();
	}

	@Override
	public Object getItem(int position) {
		return info.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.kjt_map_search_result_item, null);
			viewHolder = new ViewHolder();
			viewHolder.way = (TextView) convertView.findViewById(R.id.tv_kjt_search_result_name);
			viewHolder.route = (TextView) convertView.findViewById(R.id.tv_kjt_search_result_address);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String dis;
		// Distances above 1000 are shown in kilometres as a float, e.g. 2500 gives "2.5公里 "; 1000
		// or less stays in metres, e.g. 800 gives "800米 ".
		if (info.get(position).getLine(0).getDistance() > 1000) {
			dis = info.get(position).getLine(0).getDistance() / (float) 1000 + "公里 ";
		} else
			dis = info.get(position).getLine(0).getDistance() + "米 ";
		// Position is zero-based, so the first row reads 方案1; the time is divided by 60 with
		// integer division, e.g. 754 gives 12.
		viewHolder.way.setText("方案" + (position + 1) + " : " + dis + "用时约" + info.get(position).getLine(0).getTime() / 60
				+ "分钟");
		viewHolder.route.setText(info.get(position).getLine(0).getTip());
		// These prints only log details for each row as it is bound and don't change the view.
		System.out.println(info.get(position).getRoute(0).getDistance());
		System.out.println(info.get(position).getRoute(0).getIndex());
		System.out.println(info.get(position).getRoute(0).getNumSteps());
		System.out.println(info.get(position).getRoute(0).getRouteType());
		System.out.println(info.get(position).getRoute(0).getTime());
		System.out.println(info.get(position).getRoute(0).getTip());
		System.out.println("\n\n");
		System.out.println(info.get(position).getLine(0).getDistance());
		System.out.println(info.get(position).getLine(0).getNumViaStops());
		System.out.println(info.get(position).getLine(0).getTime());
		System.out.println(info.get(position).getLine(0).getTip());
		System.out.println(info.get(position).getLine(0).getTitle());
		System.out.println(info.get(position).getLine(0).getTotalPrice());
		System.out.println(info.get(position).getLine(0).getType());
		return convertView;
	}

	static class ViewHolder {
		private TextView way;
		private TextView route;
	}
}
