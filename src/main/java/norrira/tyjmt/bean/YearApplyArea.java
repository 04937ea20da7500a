/*
 * Serializable group of YearApplyPosition entries under one xzq value. The list starts empty,
 * getList returns it live, and setList replaces it.
 */
package norrira.tyjmt.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class YearApplyArea implements Serializable{
	private String xzq;
	private ArrayList<YearApplyPosition> list = new ArrayList<YearApplyPosition>();
	

	public String getXzq() {
		return xzq;
	}

	public void setXzq(String xzq) {
		this.xzq = xzq;
	}

	public ArrayList<YearApplyPosition> getList() {
		return list;
	}

	public void setList(ArrayList<YearApplyPosition> list) {
		this.list = list;
	}

	
}
