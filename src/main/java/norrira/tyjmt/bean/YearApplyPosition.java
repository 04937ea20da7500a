/*
 * Serializable record of six String fields, each with a getter and setter. All fields start null,
 * and nothing checks them or links them to one another.
 */
package norrira.tyjmt.bean;

import java.io.Serializable;

public class YearApplyPosition implements Serializable{
	private String sykys;
	private String zdlxdh;
	private String zddz;
	private String zdmc;
	private String zddh;
	/**
	 * XcspfsBean holds the same pair of sykys and sykysmc fields, also as independent Strings.
	 */
	private String sykysmc;

	public String getZdmc() {
		return zdmc;
	}
	
	public void setZdmc(String zdmc) {
		this.zdmc = zdmc;
	}

	public String getZddh() {
		return zddh;
	}

	public void setZddh(String zddh) {
		this.zddh = zddh;
	}

	public String getZddz() {
		return zddz;
	}

	public void setZddz(String zddz) {
		this.zddz = zddz;
	}

	public String getZdlxdh() {
		return zdlxdh;
	}

	public void setZdlxdh(String zdlxdh) {
		this.zdlxdh = zdlxdh;
	}

	public String getSykys() {
		return sykys;
	}

	public void setSykys(String sykys) {
		this.sykys = sykys;
	}

	public String getSykysmc() {
		return sykysmc;
	}

	public void setSykysmc(String sykysmc) {
		this.sykysmc = sykysmc;
	}	


}
