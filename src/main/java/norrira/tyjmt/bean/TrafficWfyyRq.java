/*
 * A Serializable bean that pairs an appointment date with its TrafficWfyyArea entries. The list
 * starts empty, and setList may replace it.
 */
package norrira.tyjmt.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TrafficWfyyRq implements Serializable {

	private String date;//预约日期
	private ArrayList<TrafficWfyyArea> list = new ArrayList<TrafficWfyyArea>();
	
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public ArrayList<TrafficWfyyArea> getList() {
		return list;
	}
	public void setList(ArrayList<TrafficWfyyArea> list) {
		this.list = list;
	}
	@Override
	public String toString() {
		// The toString prefix reads TrafficWfyyArea, so log lines from this class carry that
		// label.
		return "TrafficWfyyArea [date=" + date + ", list=" + list + "]";
	}

}
