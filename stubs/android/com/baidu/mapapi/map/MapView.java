// Stand-in for the Baidu map SDK's MapView. There is no map renderer here: this is a plain Android
// View (inflatable from a layout) that keeps its overlay list and its controller state (centre,
// zoom, traffic flag). It draws its overlays' markers and labels over a plain background with a
// simple equirectangular projection (256 * 2^zoom pixels for 360 degrees, centre in the middle of
// the view), and a tap on the view is handed to the overlays from the top one down.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	static final int MIN_ZOOM = 3;
	static final int MAX_ZOOM = 19;
	private static final String STATE_LAT = "com.baidu.mapapi.map.MapView.lat";
	private static final String STATE_LON = "com.baidu.mapapi.map.MapView.lon";
	private static final String STATE_ZOOM = "com.baidu.mapapi.map.MapView.zoom";
	private static final String STATE_TRAFFIC = "com.baidu.mapapi.map.MapView.traffic";

	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 12;
	boolean clickEnabled = true;
	private boolean traffic;
	private boolean builtInZoomControls;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private float downX, downY;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	/** The live list of layers, drawn and tapped in order (the last one on top). */
	public List<Overlay> getOverlays() {
		return overlays;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public int getZoomLevel() {
		return zoom;
	}

	/**
	 * Only stored in this stub, and no zoom buttons ever appear; the SDK's MapView shows its
	 * built-in zoom controls when this is on.
	 */
	public void setBuiltInZoomControls(boolean on) {
		builtInZoomControls = on;
	}

	public boolean isTraffic() {
		return traffic;
	}

	/** Only the flag: there is no traffic data to show. */
	public void setTraffic(boolean on) {
		traffic = on;
	}

	/** Redraws the view after the overlays changed. */
	public void refresh() {
		invalidate();
	}

	/**
	 * Empty in this stub, as the view has nothing to pause; the SDK's MapView pauses its map
	 * rendering here when the activity pauses.
	 */
	public void onPause() {
	}

	/**
	 * Empty as well; the SDK's MapView resumes its map rendering here.
	 */
	public void onResume() {
	}

	/** Drops the overlays; the view is not used afterwards. */
	public void destroy() {
		overlays.clear();
	}

	public void onSaveInstanceState(Bundle outState) {
		if (outState == null)
			return;
		outState.putInt(STATE_LAT, center.getLatitudeE6());
		outState.putInt(STATE_LON, center.getLongitudeE6());
		outState.putInt(STATE_ZOOM, zoom);
		outState.putBoolean(STATE_TRAFFIC, traffic);
	}

	public void onRestoreInstanceState(Bundle state) {
		if (state == null || !state.containsKey(STATE_ZOOM))
			return;
		center = new GeoPoint(state.getInt(STATE_LAT), state.getInt(STATE_LON));
		zoom = state.getInt(STATE_ZOOM);
		traffic = state.getBoolean(STATE_TRAFFIC);
		invalidate();
	}

	static double pixelsPerMicrodegree(int zoom) {
		return 256.0 * (1 << zoom) / 360e6;
	}

	float toPixelX(GeoPoint p) {
		return (float) (getWidth() / 2.0 + (p.getLongitudeE6() - (double) center.getLongitudeE6()) * pixelsPerMicrodegree(zoom));
	}

	float toPixelY(GeoPoint p) {
		return (float) (getHeight() / 2.0 - (p.getLatitudeE6() - (double) center.getLatitudeE6()) * pixelsPerMicrodegree(zoom));
	}

	private GeoPoint fromPixels(float x, float y) {
		double s = pixelsPerMicrodegree(zoom);
		return new GeoPoint((int) Math.round(center.getLatitudeE6() - (y - getHeight() / 2.0) / s),
				(int) Math.round(center.getLongitudeE6() + (x - getWidth() / 2.0) / s));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(0xFFF2EFE9);
		for (Overlay o : new ArrayList<Overlay>(overlays))
			o.drawOn(canvas, this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!clickEnabled)
			return super.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
				performClick();
				dispatchMapTap(event.getX(), event.getY());
			}
			return true;
		default:
			return true;
		}
	}

	/** Hands a tap at view pixel (x, y) to the overlays, top first, until one consumes it. */
	private void dispatchMapTap(float x, float y) {
		GeoPoint pt = fromPixels(x, y);
		List<Overlay> copy = new ArrayList<Overlay>(overlays);
		for (int i = copy.size() - 1; i >= 0; i--) {
			if (copy.get(i).tapAt(pt, x, y, this))
				return;
		}
	}
}
