// Stand-in for the Baidu map SDK's city entry of a POI search answer (the cities where results were
// found, read by the app through MKPoiResult.getCityListInfo(i).city).
package com.baidu.mapapi.search;

public class MKCityListInfo {
	public String city;
}
