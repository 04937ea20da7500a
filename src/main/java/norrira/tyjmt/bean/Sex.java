/*
 * Immutable pair fixed by the constructor; its id is an int, unlike the String ids of the other
 * dictionary pairs.
 */
package norrira.tyjmt.bean;

import java.io.Serializable;

/**
 * 性别: the id is the numeric code sent to the server (1 男, 2 女), the name is shown.
 */
public class Sex implements Serializable {
	private int id;
	private String name;

	public Sex(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
