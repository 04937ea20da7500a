// Stand-in for a stop of a bus line in the Baidu map SDK's bus-line answer (read by the app through
// MKBusLineResult.getStation(i): its text, distance and time, printed only).
package com.baidu.mapapi.search;

public class MKStep {
	private final String content;
	private final int distance;
	private final int time;

	public MKStep(String content, int distance, int time) {
		this.content = content;
		this.distance = distance;
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public int getDistance() {
		return distance;
	}

	public int getTime() {
		return time;
	}
}
