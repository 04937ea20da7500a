/*
 * Immutable id and name pair fixed by the constructor and read back through the two getters.
 */
package norrira.tyjmt.bean;

import java.io.Serializable;

/**
 * 车辆性质 An id and name pair held by TrafCllx.
 */
public class TrafClxz implements Serializable {
	private String id;
	private String name;

	public TrafClxz(String id, String name) {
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
