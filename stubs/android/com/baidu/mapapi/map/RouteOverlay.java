// Stand-in for the Baidu map SDK's RouteOverlay: the layer of one driving or walking route. It
// holds the route the app sets and reports the span between the route's start and end (so the app
// can zoom to it); it draws nothing.
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKRoute;

public class RouteOverlay extends Overlay {
	private final Activity activity;
	private final MapView mapView;
	private MKRoute route;

	public RouteOverlay(Activity activity, MapView mapView) {
		this.activity = activity;
		this.mapView = mapView;
	}

	public void setData(MKRoute route) {
		this.route = route;
	}

	public int getLatSpanE6() {
		if (route == null || route.getStart() == null || route.getEnd() == null)
			return 0;
		return Math.abs(route.getEnd().getLatitudeE6() - route.getStart().getLatitudeE6());
	}

	public int getLonSpanE6() {
		if (route == null || route.getStart() == null || route.getEnd() == null)
			return 0;
		return Math.abs(route.getEnd().getLongitudeE6() - route.getStart().getLongitudeE6());
	}
}
