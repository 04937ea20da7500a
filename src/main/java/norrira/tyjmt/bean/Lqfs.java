/*
 * Immutable id and name pair; getBankTypeName finds a name by comparing ids over a freshly built
 * list of these.
 */
package norrira.tyjmt.bean;

import java.io.Serializable;

/**
 * 领取方式 and other id/name pairs shown in a spinner (also the bank types).
 */
public class Lqfs implements Serializable {
	private String id;
	private String name;

	public Lqfs(String id, String name) {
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
