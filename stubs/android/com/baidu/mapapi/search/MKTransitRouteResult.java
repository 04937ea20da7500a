// Stand-in for the Baidu map SDK's MKTransitRouteResult: a transit search answer (start node and
// transit plans). Never made by the stand-in MKSearch.
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

public class MKTransitRouteResult {
	private final MKPlanNode start;
	private final List<MKTransitRoutePlan> plans;

	public MKTransitRouteResult(MKPlanNode start, List<MKTransitRoutePlan> plans) {
		this.start = start;
		this.plans = plans != null ? plans : new ArrayList<MKTransitRoutePlan>();
	}

	public MKPlanNode getStart() {
		return start;
	}

	public int getNumPlan() {
		return plans.size();
	}

	public MKTransitRoutePlan getPlan(int index) {
		return plans.get(index);
	}
}
