// Stand-in for the Baidu map SDK's Symbol: only its inner Color (made by the app as
// symbol.new Color()) is used, as the colour of a TextItem; channels run 0 to 255.
package com.baidu.mapapi.map;

public class Symbol {

	public class Color {
		public int red;
		public int green;
		public int blue;
		public int alpha;
	}
}
