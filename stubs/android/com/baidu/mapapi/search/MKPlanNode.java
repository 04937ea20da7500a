// Stand-in for the Baidu map SDK's MKPlanNode: a route end given either by a point or by a place
// name, as the app fills the two public fields.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPlanNode {
	public GeoPoint pt;
	public String name;
}
