// Stand-in for the Baidu map SDK's MKLine: one bus or metro line ridden in a transit plan, with
// the values TransitRoutePlanAdapter shows and prints. Never made by the stand-in MKSearch.
package com.baidu.mapapi.search;

public class MKLine {
	private final String title;
	private final int type;
	private final int distance;
	private final int time;
	private final String tip;
	private final int numViaStops;
	private final int totalPrice;

	/** distance in metres, time in seconds. */
	public MKLine(String title, int type, int distance, int time, String tip, int numViaStops, int totalPrice) {
		this.title = title;
		this.type = type;
		this.distance = distance;
		this.time = time;
		this.tip = tip;
		this.numViaStops = numViaStops;
		this.totalPrice = totalPrice;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public int getDistance() {
		return distance;
	}

	public int getTime() {
		return time;
	}

	public String getTip() {
		return tip;
	}

	public int getNumViaStops() {
		return numViaStops;
	}

	public int getTotalPrice() {
		return totalPrice;
	}
}
