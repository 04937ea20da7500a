/*
 * Plain holder of one service point's text fields, filled through setters and read back through
 * getters, with no logic of its own. Every field stays null until its setter runs. Being
 * Serializable, it can travel whole inside an Intent or Bundle, so any field added later must be
 * Serializable too.
 */
package norrira.tyjmt.bean;

import java.io.Serializable;

/**
 * One service point from the JMT_ADDR_SEARCH answer (namestr, addr, phone1, phone2, opentime, jing,
 * wei). Longitude and latitude stay Strings, as sent; the map screen parses them itself.
 */
public class Address implements Serializable {
	/**
	 * Each field holds the raw text of one answer column; nothing is trimmed or checked, so a
	 * column that is absent leaves null.
	 */
	private String name;//名称
	private String address;//地址
	private String phone1;//电话1
	private String phone2;//电话2
	private String opentime;//办公时间
	private String longitude;//经度
	private String latitude;//纬度

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone1() {
		return phone1;
	}

	public void setPhone1(String phone1) {
		this.phone1 = phone1;
	}

	public void setPhone2(String phone2) {
		this.phone2 = phone2;
	}

	public String getOpentime() {
		return opentime;
	}

	public void setOpentime(String opentime) {
		this.opentime = opentime;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
}
