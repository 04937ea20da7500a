/*
 * Serializable record of twelve String fields, each with a plain getter and setter. Every field
 * starts null, and the setters store values exactly as given without parsing or checks.
 */
package norrira.tyjmt.bean;

import java.io.Serializable;

public class XcspfsBean implements Serializable{
	private String fsbh;
	private String fsmc;
	private String fsdz;
	private String fslxdh;
	/**
	 * XcspfsAreaBean has a field of the same name, xzq, for the group that holds these records.
	 */
	private String xzq;
	private String clcd;
	private String cllx;
	private String clxz;
	private String sykys;
	/**
	 * jd and wd are kept as Strings, so any numeric use needs parsing by the caller.
	 */
	private String jd;
	private String wd;
	/**
	 * sykysmc is stored separately from sykys, and nothing here keeps the two consistent.
	 */
	private String sykysmc;
	
	public String getFsbh() {
		return fsbh;
	}
	public void setFsbh(String fsbh) {
		this.fsbh = fsbh;
	}
	public String getFsmc() {
		return fsmc;
	}
	public void setFsmc(String fsmc) {
		this.fsmc = fsmc;
	}
	public String getFsdz() {
		return fsdz;
	}
	public void setFsdz(String fsdz) {
		this.fsdz = fsdz;
	}
	public String getFslxdh() {
		return fslxdh;
	}
	public void setFslxdh(String fslxdh) {
		this.fslxdh = fslxdh;
	}
	public String getXzq() {
		return xzq;
	}
	public void setXzq(String xzq) {
		this.xzq = xzq;
	}
	public String getClcd() {
		return clcd;
	}
	public void setClcd(String clcd) {
		this.clcd = clcd;
	}
	public String getCllx() {
		return cllx;
	}
	public void setCllx(String cllx) {
		this.cllx = cllx;
	}
	public String getClxz() {
		return clxz;
	}
	public void setClxz(String clxz) {
		this.clxz = clxz;
	}
	public String getSykys() {
		return sykys;
	}
	public void setSykys(String sykys) {
		this.sykys = sykys;
	}
	public String getJd() {
		return jd;
	}
	public void setJd(String jd) {
		this.jd = jd;
	}
	public String getWd() {
		return wd;
	}
	public void setWd(String wd) {
		this.wd = wd;
	}
	public String getSykysmc() {
		return sykysmc;
	}
	public void setSykysmc(String sykysmc) {
		this.sykysmc = sykysmc;
	}

}
