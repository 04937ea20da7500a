/*
 * Holds one application type whose id and name are fixed by the constructor; ImmDictionaryConsts
 * appends ImmBzlb entries through getList, so any change to that list changes this bean.
 */
package norrira.tyjmt.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 申请类型 (application type) of an ImmSqlb, with its card types. The list starts empty and the
 * getter returns the live list.
 */
public class ImmSqlx implements Serializable {
	private String id;
	private String name;
	private List<ImmBzlb> list = new ArrayList<ImmBzlb>();

	public ImmSqlx(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<ImmBzlb> getList() {
		return list;
	}
}
