// Stand-in for the Baidu map SDK's PoiOverlay: a marker layer for POI search results, the base the
// app's missing MyPoiOverlay is written on ((Activity, MapView) constructor, setData, onTap(index),
// getPoi). setData replaces the markers with one per POI (in order, so a marker's tap index is the
// POI's index); POIs without a point get no visible marker.
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKPoiInfo;

import java.util.ArrayList;

public class PoiOverlay extends ItemizedOverlay<OverlayItem> {
	private final Activity activity;
	private final ArrayList<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();

	public PoiOverlay(Activity activity, MapView mapView) {
		super(null, mapView);
		this.activity = activity;
	}

	public void setData(ArrayList<MKPoiInfo> data) {
		pois.clear();
		removeAllItems();
		if (data == null)
			return;
		pois.addAll(data);
		for (MKPoiInfo p : data)
			addItem(new OverlayItem(p.pt, p.name, p.address));
	}

	public MKPoiInfo getPoi(int index) {
		return pois.get(index);
	}
}
