// Stand-in for the Baidu map SDK's TransitOverlay: the layer of one transit plan. It holds the plan
// the app sets and reports the span of the start and end points of the plan's routes (so the app
// can zoom to it); it draws nothing.
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class TransitOverlay extends Overlay {
	private final Activity activity;
	private final MapView mapView;
	private MKTransitRoutePlan plan;

	public TransitOverlay(Activity activity, MapView mapView) {
		this.activity = activity;
		this.mapView = mapView;
	}

	public void setData(MKTransitRoutePlan plan) {
		this.plan = plan;
	}

	/** {min lat, max lat, min lon, max lon} of the plan's route ends, or null without any. */
	private int[] bounds() {
		if (plan == null)
			return null;
		int[] b = null;
		for (int i = 0; i < plan.getNumRoute(); i++) {
			MKRoute r = plan.getRoute(i);
			if (r == null)
				continue;
			for (GeoPoint p : new GeoPoint[] { r.getStart(), r.getEnd() }) {
				if (p == null)
					continue;
				if (b == null)
					b = new int[] { p.getLatitudeE6(), p.getLatitudeE6(), p.getLongitudeE6(), p.getLongitudeE6() };
				b[0] = Math.min(b[0], p.getLatitudeE6());
				b[1] = Math.max(b[1], p.getLatitudeE6());
				b[2] = Math.min(b[2], p.getLongitudeE6());
				b[3] = Math.max(b[3], p.getLongitudeE6());
			}
		}
		return b;
	}

	public int getLatSpanE6() {
		int[] b = bounds();
		return b == null ? 0 : b[1] - b[0];
	}

	public int getLonSpanE6() {
		int[] b = bounds();
		return b == null ? 0 : b[3] - b[2];
	}
}
