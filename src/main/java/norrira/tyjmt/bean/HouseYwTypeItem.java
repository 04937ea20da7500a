/*
 * Serializable pair of a business type code and its name, held in HouseYwType's list. The
 * no-argument constructor leaves both null for the setters to fill.
 */
package norrira.tyjmt.bean;

import java.io.Serializable;

public class HouseYwTypeItem implements Serializable{
	private String businesstypecode;
	private String businesstypeName;
	
	public String getBusinesstypecode() {
		return businesstypecode;
	}
	public void setBusinesstypecode(String businesstypecode) {
		this.businesstypecode = businesstypecode;
	}
	public String getBusinesstypeName() {
		return businesstypeName;
	}
	public void setBusinesstypeName(String businesstypeName) {
		this.businesstypeName = businesstypeName;
	}

	public HouseYwTypeItem(){}
	public HouseYwTypeItem(String businesstypecode,String businesstypeName){
		this.businesstypecode = businesstypecode;
		this.businesstypeName = businesstypeName;
	}
}
