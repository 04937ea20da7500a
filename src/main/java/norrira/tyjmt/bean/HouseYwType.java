/*
 * Serializable record of one area and hall pair, each given as a code and a name, plus the
 * HouseYwTypeItem business types listed for it. The four-argument constructor fills the codes and
 * names. The list starts empty and is filled through getList or replaced through setList.
 */
package norrira.tyjmt.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HouseYwType implements Serializable{
	/**
	 * getList returns this same list, so callers add items to it directly. setList swaps the
	 * reference and accepts null.
	 */
	private List<HouseYwTypeItem> list = new ArrayList<HouseYwTypeItem>();

	private String areacode;

	private String areaName;

	private String hallcode;

	private String hallName;
	
	
	public HouseYwType(){}
	public HouseYwType(String areacode,String areaName,String hallcode,String hallName){
		this.areacode = areacode;
		this.areaName = areaName;
		this.hallcode = hallcode;
		this.hallName = hallName;
	}
	public List<HouseYwTypeItem> getList() {
		return list;
	}

	public void setList(List<HouseYwTypeItem> list) {
		this.list = list;
	}

	public String getAreacode() {
		return areacode;
	}

	public void setAreacode(String areacode) {
		this.areacode = areacode;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getHallcode() {
		return hallcode;
	}

	public void setHallcode(String hallcode) {
		this.hallcode = hallcode;
	}

	public String getHallName() {
		return hallName;
	}

	public void setHallName(String hallName) {
		this.hallName = hallName;
	}
	
	
	
}
