/*
 * Immutable id and name pair set once by the constructor and never changed afterwards.
 */
package norrira.tyjmt.bean;

import java.io.Serializable;

/**
 * 燃油类型 An id and name pair held by TrafCllx.
 */
public class TrafRylx implements Serializable {
	private String id;
	private String name;

	public TrafRylx(String id, String name) {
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
