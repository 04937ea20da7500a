// Stand-in for the Baidu map SDK's LocationData: the "my location" data the app fills with each fix
// (LocationCurrentPoint) and gives to MyLocationOverlay.setData.
package com.baidu.mapapi.map;

public class LocationData {
	public double latitude;
	public double longitude;
}
