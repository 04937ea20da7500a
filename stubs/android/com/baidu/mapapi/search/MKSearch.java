// Stand-in for the Baidu map SDK's MKSearch (POI and route search on the map maker's servers).
// There is no map search service here: every search is accepted and answered "no result" through
// the app's own MKSearchListener — the matching callback gets a null result and ERROR_NO_RESULT —
// posted to the main thread, as a real answer would arrive. No places or routes are made up.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKSearch {
	/** Error code of every answer: the search found nothing (there is no search service). */
	public static final int ERROR_NO_RESULT = 100;
	/** The type given to onGetPoiResult / onGetPoiDetailSearchResult with these answers. */
	public static final int TYPE_POI = 0;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return listener != null;
	}

	/** 0 when the search was accepted (its answer follows on the main thread), -1 before init. */
	private int answer(Runnable callback) {
		if (listener == null)
			return -1;
		handler.post(callback);
		return 0;
	}

	private int noPoi() {
		return answer(new Runnable() {
			public void run() {
				listener.onGetPoiResult(null, TYPE_POI, ERROR_NO_RESULT);
			}
		});
	}

	public int poiSearchInCity(String city, String key) {
		return noPoi();
	}

	public int poiSearchNearBy(String key, GeoPoint pt, int radius) {
		return noPoi();
	}

	public int poiDetailSearch(String uid) {
		return answer(new Runnable() {
			public void run() {
				listener.onGetPoiDetailSearchResult(TYPE_POI, ERROR_NO_RESULT);
			}
		});
	}

	public int transitSearch(String city, MKPlanNode start, MKPlanNode end) {
		return answer(new Runnable() {
			public void run() {
				listener.onGetTransitRouteResult(null, ERROR_NO_RESULT);
			}
		});
	}

	public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		return answer(new Runnable() {
			public void run() {
				listener.onGetDrivingRouteResult(null, ERROR_NO_RESULT);
			}
		});
	}

	public int walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		return answer(new Runnable() {
			public void run() {
				listener.onGetWalkingRouteResult(null, ERROR_NO_RESULT);
			}
		});
	}
}
