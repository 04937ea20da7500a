// Stand-in for the Baidu map SDK's ItemizedOverlay: a layer of markers. It keeps the items the app
// adds (in order), draws each one's marker (or the default marker) at its point, and when the
// stand-in MapView is tapped on a marker it calls onTap(index), otherwise onTap(point, mapView);
// both are meant to be overridden by the app's own overlays (BsddMyOverlay, DzjcOverlay, ...).
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	/** Size in pixels of a marker without a drawable (or one with no intrinsic size). */
	private static final int PLAIN_MARKER_PX = 24;

	private final Drawable defaultMarker;
	private final MapView mapView;
	private final ArrayList<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		this.defaultMarker = defaultMarker;
		this.mapView = mapView;
	}

	public void addItem(Item item) {
		items.add(item);
	}

	public Item getItem(int index) {
		return items.get(index);
	}

	public int size() {
		return items.size();
	}

	void removeAllItems() {
		items.clear();
	}

	/** Called when the marker at index is tapped; true when handled. */
	protected boolean onTap(int index) {
		return false;
	}

	/** Called when the map is tapped off this layer's markers; true when handled. */
	public boolean onTap(GeoPoint pt, MapView mapView) {
		return false;
	}

	/** Screen rectangle of an item's marker: centred on its point horizontally, bottom at the point. */
	private Rect markerBounds(Item item, MapView view) {
		GeoPoint p = item.getPoint();
		if (p == null)
			return null;
		Drawable d = item.getMarker() != null ? item.getMarker() : defaultMarker;
		int w = d != null && d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : PLAIN_MARKER_PX;
		int h = d != null && d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : PLAIN_MARKER_PX;
		int x = Math.round(view.toPixelX(p));
		int y = Math.round(view.toPixelY(p));
		return new Rect(x - w / 2, y - h, x - w / 2 + w, y);
	}

	@Override
	void drawOn(Canvas canvas, MapView view) {
		Paint plain = null;
		for (Item item : items) {
			Rect r = markerBounds(item, view);
			if (r == null)
				continue;
			Drawable d = item.getMarker() != null ? item.getMarker() : defaultMarker;
			if (d != null) {
				d.setBounds(r);
				d.draw(canvas);
			} else {
				if (plain == null) {
					plain = new Paint(Paint.ANTI_ALIAS_FLAG);
					plain.setColor(0xFFE53935);
				}
				canvas.drawCircle(r.exactCenterX(), r.exactCenterY(), r.width() / 2f, plain);
			}
		}
	}

	@Override
	boolean tapAt(GeoPoint pt, float x, float y, MapView view) {
		// The last added marker lies on top, so it is hit first.
		for (int i = items.size() - 1; i >= 0; i--) {
			Rect r = markerBounds(items.get(i), view);
			if (r != null && r.contains((int) x, (int) y)) {
				if (onTap(i))
					return true;
				break;
			}
		}
		return onTap(pt, view);
	}
}
