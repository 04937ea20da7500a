/*
 * Top of a three-level tree in which one yyrq value holds YearApplyArea groups, and each group
 * holds YearApplyPosition entries. Each level is Serializable, and its list starts empty until
 * callers fill it.
 */
package norrira.tyjmt.bean;

import java.io.Serializable;
import java.util.ArrayList;

/*
 * 预约日期数组
 */

public class YearApplyYyrq implements Serializable{
	private String yyrq;
	private ArrayList<YearApplyArea> list = new ArrayList<YearApplyArea>();
	
	public String getYyrq() {
		return yyrq;
	}
	public void setYyrq(String yyrq) {
		this.yyrq = yyrq;
	}

	public ArrayList<YearApplyArea> getList() {
		return list;
	}

	public void setList(ArrayList<YearApplyArea> list) {
		this.list = list;
	}
	
}
