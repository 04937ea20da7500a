/*
 * Holds one user type whose id and name are fixed by the constructor; getImmYhlx fills its list
 * with a fresh set of categories, so edits to one user type's categories stay with that user type.
 */
package norrira.tyjmt.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户类型 (user type) for the exit-entry booking, with the ImmSqlb categories it may book. The
 * list starts empty and the getter returns the live list.
 */
public class ImmYhlx implements Serializable {
	private String id;
	private String name;
	private List<ImmSqlb> list = new ArrayList<ImmSqlb>();

	public ImmYhlx(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<ImmSqlb> getList() {
		return list;
	}
}
