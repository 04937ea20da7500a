/*
 * A Serializable bean for one point in a traffic-restriction application response. It holds the
 * point's status, number, name, address, phone number, coordinates and counts, all as strings. The
 * getters and setters perform no checks, and toString lists every field.
 */
package norrira.tyjmt.bean;

import java.io.Serializable;

/**
 * 功能：限行申请接口返回数据--点
 *
 */
public class TrafficApplyArea implements Serializable {

	private String zt;//状态
	private String fsbh;//限行点编号
	private String fsmc;//限行点名称
	private String fsdz;//限行点地址
	private String fslxdh;//限行点联系电话
	private String sykys;
	private String yyzs;//预约数
	/**
	 * Coordinates are kept as text; nothing here parses them or checks their range.
	 */
	private String jd;//经度
	private String wd;//纬度
	
	public String getZt() {
		return zt;
	}
	public void setZt(String zt) {
		this.zt = zt;
	}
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
	public String getSykys() {
		return sykys;
	}
	public void setSykys(String sykys) {
		this.sykys = sykys;
	}
	public String getYyzs() {
		return yyzs;
	}
	public void setYyzs(String yyzs) {
		this.yyzs = yyzs;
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
	/**
	 * Lists every field in declaration order, for logging.
	 */
	@Override
	public String toString() {
		return "TrafficApplyArea [zt=" + zt + ", fsbh=" + fsbh + ", fsmc="
				+ fsmc + ", fsdz=" + fsdz + ", fslxdh=" + fslxdh + ", sykys="
				+ sykys + ", yyzs=" + yyzs + ", jd=" + jd + ", wd=" + wd + "]";
	}

}
