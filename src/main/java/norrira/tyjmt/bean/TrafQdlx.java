/*
 * Immutable id and name pair; the constructor is the only place either value is set.
 */
package norrira.tyjmt.bean;

import java.io.Serializable;

/**
 * 驱动类型 An id and name pair held by TrafCllx.
 */
public class TrafQdlx implements Serializable {
	private String id;
	private String name;

	public TrafQdlx(String id, String name) {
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
