/*
 * Immutable key and name pair fixed by the constructor; neither value is checked, so a null key is
 * carried as is.
 */
package norrira.tyjmt.bean;

import java.io.Serializable;

/**
 * 号牌种类 for the vehicle-transfer booking: the key is the hpzl code sent, the name is shown.
 */
public class JdczyBean implements Serializable {
	private String key;
	private String name;

	public JdczyBean(String key, String name) {
		this.key = key;
		this.name = name;
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}
}
