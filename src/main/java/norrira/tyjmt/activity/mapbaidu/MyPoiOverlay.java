/*
 * Marks POI results on a map. After the default tap handling, it asks the MKSearch passed in for
 * the tapped point's details by uid, and returning true marks the tap as handled.
 */
package norrira.tyjmt.activity.mapbaidu;

import android.app.Activity;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PoiOverlay;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKSearch;

/**
 * 在地图上标出搜索到的地点，点击标记时查询该地点的详情
 */
public class MyPoiOverlay extends PoiOverlay {

	private MKSearch mSearch;

	public MyPoiOverlay(Activity activity, MapView mapView, MKSearch search) {
		super(activity, mapView);
		mSearch = search;
	}

	@Override
	protected boolean onTap(int i) {
		super.onTap(i);
		MKPoiInfo info = getPoi(i);
		mSearch.poiDetailSearch(info.uid);
		return true;
	}
}
