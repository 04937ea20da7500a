// Stand-in for the Baidu map SDK's MKTransitRoutePlan: one transit plan, i.e. the lines ridden and
// the routes (legs) of the plan, in order. Never made by the stand-in MKSearch.
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

public class MKTransitRoutePlan {
	private final List<MKLine> lines;
	private final List<MKRoute> routes;

	public MKTransitRoutePlan(List<MKLine> lines, List<MKRoute> routes) {
		this.lines = lines != null ? lines : new ArrayList<MKLine>();
		this.routes = routes != null ? routes : new ArrayList<MKRoute>();
	}

	public MKLine getLine(int index) {
		return lines.get(index);
	}

	public MKRoute getRoute(int index) {
		return routes.get(index);
	}

	/** How many routes (legs) the plan has; used by TransitOverlay for its span. */
	public int getNumRoute() {
		return routes.size();
	}
}
