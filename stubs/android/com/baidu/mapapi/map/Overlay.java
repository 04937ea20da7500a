// Stand-in for the Baidu map SDK's Overlay: the common type of the layers kept in
// MapView.getOverlays(). The two package-private hooks let the stand-in MapView draw a layer and
// pass it a tap; by default a layer draws nothing and ignores taps.
package com.baidu.mapapi.map;

import android.graphics.Canvas;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public abstract class Overlay {

	void drawOn(Canvas canvas, MapView mapView) {
	}

	/** A tap at view pixel (x, y), i.e. at map point pt; true when the layer consumed it. */
	boolean tapAt(GeoPoint pt, float x, float y, MapView mapView) {
		return false;
	}
}
