/*
 * Holds one processing point of the traffic-violation booking answer, filled field by field
 * through setters as each row is read. Every field is text and stays null when its column is
 * absent. No value is parsed or checked here, so counts and coordinates stay strings until a
 * reader converts them.
 */
package norrira.tyjmt.bean;

import java.io.Serializable;

/**
 * 功能：违法处理预约接口返回数据--处理点 (JXT_TRFFIC_WFYYRq rows).
 */
public class TrafficWfyyArea implements Serializable {
	private String zt;//状态
	private String brigade_no;//大队编号
	private String name;//名称
	private String address;//地址
	private String phone;//联系电话
	private String yyzs;//预约数
	private String brach_no;//中队编号
	private String longitude;//经度
	private String latitude;//纬度
	/**
	 * Kept as raw text like the other fields; a reader that compares it against a state code must
	 * compare strings, not numbers.
	 */
	private String sykyzs;//当日预约状态

	public void setZt(String zt) {
		this.zt = zt;
	}

	public String getBrigade_no() {
		return brigade_no;
	}

	public void setBrigade_no(String brigade_no) {
		this.brigade_no = brigade_no;
	}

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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setYyzs(String yyzs) {
		this.yyzs = yyzs;
	}

	public void setBrach_no(String brach_no) {
		this.brach_no = brach_no;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getSykyzs() {
		return sykyzs;
	}

	public void setSykyzs(String sykyzs) {
		this.sykyzs = sykyzs;
	}

	@Override
	public String toString() {
		// Lists every field, including those without a getter, so logging an instance shows the
		// whole row as it was received; a null field prints as the word null.
		return "TrafficWfyyArea [zt=" + zt + ", brigade_no=" + brigade_no + ", name=" + name
				+ ", address=" + address + ", phone=" + phone + ", yyzs=" + yyzs + ", brach_no=" + brach_no
				+ ", longitude=" + longitude + ", latitude=" + latitude + ", sykyzs=" + sykyzs + "]";
	}
}
