// Stand-in for the Baidu map SDK's MapController: moves the stand-in MapView. It keeps the centre
// and zoom level on the view (read back with MapView.getMapCenter/getZoomLevel); moves are
// immediate (no animation).
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	/** Whether taps on the map reach the overlays. */
	public void enableClick(boolean enable) {
		mapView.clickEnabled = enable;
	}

	/** Clamped to MapView.MIN_ZOOM..MAX_ZOOM. */
	public void setZoom(int zoom) {
		mapView.zoom = Math.max(MapView.MIN_ZOOM, Math.min(MapView.MAX_ZOOM, zoom));
		mapView.invalidate();
	}

	public void setCenter(GeoPoint center) {
		if (center == null)
			return;
		mapView.center = center;
		mapView.invalidate();
	}

	public void animateTo(GeoPoint point) {
		setCenter(point);
	}

	/**
	 * Picks the largest zoom level at which the given spans (microdegrees) fit in the view. Before
	 * the view has a size, or for empty spans, the zoom stays as it is.
	 */
	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		int w = mapView.getWidth();
		int h = mapView.getHeight();
		latSpanE6 = Math.abs(latSpanE6);
		lonSpanE6 = Math.abs(lonSpanE6);
		if (w <= 0 || h <= 0 || (latSpanE6 == 0 && lonSpanE6 == 0))
			return;
		int z = MapView.MAX_ZOOM;
		while (z > MapView.MIN_ZOOM
				&& (latSpanE6 * MapView.pixelsPerMicrodegree(z) > h || lonSpanE6 * MapView.pixelsPerMicrodegree(z) > w))
			z--;
		setZoom(z);
	}
}
