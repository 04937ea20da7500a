// Stand-in for the Baidu map SDK's PopupOverlay: the map's info popup. The app only keeps a field
// of this type (never assigned) and calls hidePop(); there is never a popup shown to hide.
package com.baidu.mapapi.map;

public class PopupOverlay {

	public void hidePop() {
	}
}
