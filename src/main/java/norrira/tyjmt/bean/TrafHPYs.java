/*
 * Immutable id and name pair fixed by the constructor; both values are carried exactly as given,
 * with no check.
 */
package norrira.tyjmt.bean;

import java.io.Serializable;

/**
 * 号牌颜色: the id is the hpzl code sent to the server. An id and name pair held by TrafCllx.
 */
public class TrafHPYs implements Serializable {
	private String id;
	private String name;

	public TrafHPYs(String id, String name) {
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
