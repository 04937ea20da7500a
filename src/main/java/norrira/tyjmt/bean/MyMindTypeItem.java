/*
 * Serializable record of ten String fields, each with a plain getter and setter. Only the implicit
 * no-argument constructor exists, so every field starts null until it is set.
 */
package norrira.tyjmt.bean;

import java.io.Serializable;

public class MyMindTypeItem implements Serializable{
	/**
	 * All values are stored as Strings exactly as passed in. Nothing parses or validates them, so
	 * a caller that needs numbers must convert them itself.
	 */
	private String addtype;
	private String addsubtype;
	private String logtime;
	private String notifynum;
	private String id;
	private String notifyclass;
	

	/**
	 * The yewutype and three yewuno fields are declared apart from the first six but are set
	 * independently like the rest. Nothing ties them to one another.
	 */
	private String yewutype;
	private String yewuno1;
	private String yewuno2;
	private String yewuno3;
	
	public String getAddtype() {
		return addtype;
	}
	public void setAddtype(String addtype) {
		this.addtype = addtype;
	}
	public String getAddsubtype() {
		return addsubtype;
	}
	public void setAddsubtype(String addsubtype) {
		this.addsubtype = addsubtype;
	}
	public String getLogtime() {
		return logtime;
	}
	public void setLogtime(String logtime) {
		this.logtime = logtime;
	}
	public String getNotifynum() {
		return notifynum;
	}
	public void setNotifynum(String notifynum) {
		this.notifynum = notifynum;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getYewutype() {
		return yewutype;
	}
	public void setYewutype(String yewutype) {
		this.yewutype = yewutype;
	}
	public String getYewuno1() {
		return yewuno1;
	}
	public void setYewuno1(String yewuno1) {
		this.yewuno1 = yewuno1;
	}
	public String getYewuno2() {
		return yewuno2;
	}
	public void setYewuno2(String yewuno2) {
		this.yewuno2 = yewuno2;
	}
	public String getYewuno3() {
		return yewuno3;
	}
	public void setYewuno3(String yewuno3) {
		this.yewuno3 = yewuno3;
	}
	public String getNotifyclass() {
		return notifyclass;
	}
	public void setNotifyclass(String notifyclass) {
		this.notifyclass = notifyclass;
	}
	
}
