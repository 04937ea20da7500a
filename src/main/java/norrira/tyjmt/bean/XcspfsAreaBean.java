/*
 * Groups XcspfsBean entries under one xzq value. The list starts empty and getXcspfsBeans returns
 * it live for callers to add to. Unlike XcspfsBean, this class is not Serializable.
 */
package norrira.tyjmt.bean;

import java.util.ArrayList;
import java.util.List;

public class XcspfsAreaBean {
	private String xzq;
	
	private List<XcspfsBean> xcspfsBeans = new ArrayList<XcspfsBean>();

	public String getXzq() {
		return xzq;
	}

	public void setXzq(String xzq) {
		this.xzq = xzq;
	}

	public List<XcspfsBean> getXcspfsBeans() {
		return xcspfsBeans;
	}

	public void setXcspfsBeans(List<XcspfsBean> xcspfsBeans) {
		this.xcspfsBeans = xcspfsBeans;
	}
	
}
