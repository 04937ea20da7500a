/*
 * A Serializable bean that groups the TrafficApplyArea points for one appointment date. The list
 * starts empty rather than null, but setList can replace it with any list, including null.
 */
package norrira.tyjmt.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 功能：限行申请接口返回数据--日期
 *
 */
public class TrafficApplyYyrq implements Serializable {

	private String date;//预约日期
	private ArrayList<TrafficApplyArea> list = new ArrayList<TrafficApplyArea>();
	
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	/**
	 * Returns the live list, so callers who add to it change this bean.
	 */
	public ArrayList<TrafficApplyArea> getList() {
		return list;
	}
	public void setList(ArrayList<TrafficApplyArea> list) {
		this.list = list;
	}
	@Override
	public String toString() {
		return "TrafficApplyYyrq [date=" + date + ", list=" + list + "]";
	}

}
