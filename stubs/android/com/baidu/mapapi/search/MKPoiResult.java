// Stand-in for the Baidu map SDK's MKPoiResult: a POI search answer (the places found, or the
// cities where some were found). The stand-in MKSearch never makes one (it has no search service);
// the constructor is for code that hands one to a listener itself.
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKPoiResult {
	private final ArrayList<MKPoiInfo> pois;
	private final ArrayList<MKCityListInfo> cities;

	public MKPoiResult(ArrayList<MKPoiInfo> pois, ArrayList<MKCityListInfo> cities) {
		this.pois = pois != null ? pois : new ArrayList<MKPoiInfo>();
		this.cities = cities != null ? cities : new ArrayList<MKCityListInfo>();
	}

	public ArrayList<MKPoiInfo> getAllPoi() {
		return pois;
	}

	public int getCurrentNumPois() {
		return pois.size();
	}

	public int getCityListNum() {
		return cities.size();
	}

	public MKCityListInfo getCityListInfo(int index) {
		return cities.get(index);
	}
}
