// Stand-in for the Baidu map SDK's MyLocationOverlay: the "my location" layer. It holds the data,
// marker and compass flag the app sets. LocationData carries no position here, so the layer draws
// nothing and is never tapped; dispatchTap is kept for the app's override.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

public class MyLocationOverlay extends Overlay {
	private final MapView mapView;
	private LocationData data;
	private Drawable marker;
	private boolean compass;

	public MyLocationOverlay(MapView mapView) {
		this.mapView = mapView;
	}

	public void setData(LocationData data) {
		this.data = data;
	}

	public void setMarker(Drawable marker) {
		this.marker = marker;
	}

	public void enableCompass() {
		compass = true;
	}

	/** Tap on the location marker; true when handled. */
	protected boolean dispatchTap() {
		return false;
	}
}
