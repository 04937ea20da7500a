/*
 * A Serializable value carrying one area name for lists and pickers, filled by setAreaName and
 * read back unchanged.
 */
package norrira.tyjmt.bean;

import java.io.Serializable;

/**
 * One area from TyjxtDb.queryArea: the area name is also the code that queryDept matches. The id
 * is never set, so it stays 0.
 */
public class AreaInfo implements Serializable {
	private long id;
	private String areaName;

	public long getId() {
		return id;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
}
