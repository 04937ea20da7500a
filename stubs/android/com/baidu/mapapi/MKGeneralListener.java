// Stand-in for the Baidu map SDK's MKGeneralListener: the engine callbacks the app implements
// (ApplicationDemo.MyGeneralListener, activity.MyGeneralListener). The stand-in BMapManager makes
// no key check and no network check, so it never calls them.
package com.baidu.mapapi;

public interface MKGeneralListener {

	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);
}
