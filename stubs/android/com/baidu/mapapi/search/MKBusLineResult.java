// Stand-in for the Baidu map SDK's MKBusLineResult: a bus-line answer, with the values the app
// prints. The app never starts a bus-line search, so nothing here makes one.
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

public class MKBusLineResult {
	private final String busName;
	private final String busCompany;
	private final String startTime;
	private final String endTime;
	private final MKRoute busRoute;
	private final List<MKStep> stations;

	public MKBusLineResult(String busName, String busCompany, String startTime, String endTime, MKRoute busRoute,
			List<MKStep> stations) {
		this.busName = busName;
		this.busCompany = busCompany;
		this.startTime = startTime;
		this.endTime = endTime;
		this.busRoute = busRoute;
		this.stations = stations != null ? stations : new ArrayList<MKStep>();
	}

	public String getBusName() {
		return busName;
	}

	public String getBusCompany() {
		return busCompany;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public MKRoute getBusRoute() {
		return busRoute;
	}

	public MKStep getStation(int index) {
		return stations.get(index);
	}
}
