/*
 * A mutable department record filled through setters, one instance per row read; no value is
 * checked, so a null column stays null.
 */
package norrira.tyjmt.bean;

import java.io.Serializable;

/**
 * One department row of table jmt_dept (id, code, part), read by TyjxtDb.queryDept.
 */
public class DeptInfo implements Serializable {
	private long id;
	private String deptNo;
	private String deptName;

	public void setId(long id) {
		this.id = id;
	}

	public void setDeptNo(String deptNo) {
		this.deptNo = deptNo;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}
}
