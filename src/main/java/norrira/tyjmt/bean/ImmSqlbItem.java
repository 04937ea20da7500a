/*
 * Immutable id and name pair; the id is the code that getGaQzzl and getImmQzzl(String) branch on.
 */
package norrira.tyjmt.bean;

import java.io.Serializable;

/**
 * 出境事由 (exit reason) of an ImmSqlb.
 */
public class ImmSqlbItem implements Serializable {
	private String id;
	private String name;

	public ImmSqlbItem(String id, String name) {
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
