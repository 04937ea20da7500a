/*
 * Immutable id and name pair fixed by the constructor; ImmDictionaryConsts adds these to an
 * ImmSqlx list in the order a picker shows them.
 */
package norrira.tyjmt.bean;

import java.io.Serializable;

/**
 * 办证类别 (card type) of an ImmSqlx: 11 首次申领, 21/92/91 换发, 31 补发, 93 加注.
 */
public class ImmBzlb implements Serializable {
	private String id;
	private String name;

	public ImmBzlb(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
