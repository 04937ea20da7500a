// Stand-in for the Baidu map SDK's TextItem: a text label at a map point, with the public fields
// the app fills (PoiSearchActivity.drawText).
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class TextItem {
	public static final int ALIGN_CENTER = 0;

	public GeoPoint pt;
	public String text;
	public int fontSize;
	public Symbol.Color fontColor;
	public Symbol.Color bgColor;
	public int align;
}
