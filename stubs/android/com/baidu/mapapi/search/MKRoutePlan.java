// Stand-in for the Baidu map SDK's route plan of a driving or walking answer: its routes in order.
// Never made by the stand-in MKSearch.
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

public class MKRoutePlan {
	private final List<MKRoute> routes;

	public MKRoutePlan(List<MKRoute> routes) {
		this.routes = routes != null ? routes : new ArrayList<MKRoute>();
	}

	public MKRoute getRoute(int index) {
		return routes.get(index);
	}
}
