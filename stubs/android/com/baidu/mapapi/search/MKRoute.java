// Stand-in for the Baidu map SDK's MKRoute: one route (or leg) of a plan, with the values the app
// prints and the start and end points a route overlay spans. Never made by the stand-in MKSearch;
// the constructor is for code that builds an answer itself.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKRoute {
	private final int routeType;
	private final int index;
	private final int distance;
	private final int time;
	private final int numSteps;
	private final String tip;
	private final GeoPoint start;
	private final GeoPoint end;

	/** distance in metres, time in seconds. */
	public MKRoute(int routeType, int index, int distance, int time, int numSteps, String tip, GeoPoint start,
			GeoPoint end) {
		this.routeType = routeType;
		this.index = index;
		this.distance = distance;
		this.time = time;
		this.numSteps = numSteps;
		this.tip = tip;
		this.start = start;
		this.end = end;
	}

	public int getRouteType() {
		return routeType;
	}

	public int getIndex() {
		return index;
	}

	public int getDistance() {
		return distance;
	}

	public int getTime() {
		return time;
	}

	public int getNumSteps() {
		return numSteps;
	}

	public String getTip() {
		return tip;
	}

	public GeoPoint getStart() {
		return start;
	}

	public GeoPoint getEnd() {
		return end;
	}
}
