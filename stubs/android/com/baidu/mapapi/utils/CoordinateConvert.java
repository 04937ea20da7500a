// Stand-in for the Baidu map SDK's CoordinateConvert. The stand-in map has no base map of its own
// and the stand-in LocationClient hands out Android's (WGS84) coordinates unchanged, so the map's
// coordinate system here is WGS84 itself: the conversion returns a copy of the same point.
package com.baidu.mapapi.utils;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class CoordinateConvert {

	public static GeoPoint fromWgs84ToBaidu(GeoPoint p) {
		if (p == null)
			return null;
		return new GeoPoint(p.getLatitudeE6(), p.getLongitudeE6());
	}
}
