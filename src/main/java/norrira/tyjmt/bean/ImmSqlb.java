/*
 * Holds one application category: its id and name are fixed at construction, it carries two flags
 * a screen may flip, and two lists are filled by ImmDictionaryConsts after construction. Each
 * getImmYhlx call builds fresh instances for every user type. Flipping use or check on one user
 * type's category therefore leaves the same category of the other user types unchanged.
 */
package norrira.tyjmt.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 申请类别 (application category: 101 护照, 102 往来港澳通行证, 104 往来台湾通行证) with its exit
 * reasons (getList) and application types (getListSqlx). A new one is in use and unchecked; both
 * lists start empty and the getters return the live lists. Stored in a Bundle, so everything it
 * holds is Serializable.
 */
public class ImmSqlb implements Serializable {
	private String id;
	private String name;
	/**
	 * use starts true, so a category stays offered until a caller turns it off with setUse(false).
	 */
	private boolean use = true;
	private boolean check;
	private List<ImmSqlbItem> list = new ArrayList<ImmSqlbItem>();
	private List<ImmSqlx> listSqlx = new ArrayList<ImmSqlx>();

	public ImmSqlb(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isUse() {
		return use;
	}

	public void setUse(boolean use) {
		this.use = use;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public List<ImmSqlbItem> getList() {
		return list;
	}

	public List<ImmSqlx> getListSqlx() {
		return listSqlx;
	}
}
