// Stand-in for the Baidu location SDK's BDLocationListener: the fix callbacks the app implements
// (LocationCurrentPoint, the quick-claim screen's locator). The stand-in LocationClient calls
// onReceiveLocation on the main thread; it has no POI service, so onReceivePoi is never called.
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poiLocation);
}
