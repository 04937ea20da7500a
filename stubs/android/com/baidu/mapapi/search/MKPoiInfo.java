// Stand-in for the Baidu map SDK's MKPoiInfo: one place of a POI search answer, as public fields
// (the app reads pt; its POI list rows and POI overlay read name, address and uid).
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo {
	public String uid;
	public String name;
	public String address;
	public GeoPoint pt;
}
