// Stand-in for the Baidu map SDK's LocationData: the "my location" data the app creates and gives
// to MyLocationOverlay.setData. The app never fills it (it keeps its fixes in
// LocationCurrentPoint's static fields), so it carries nothing here.
package com.baidu.mapapi.map;

public class LocationData {
}
