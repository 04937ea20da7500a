/*
 * Immutable id and name pair fixed by the constructor; ImmDictionaryConsts.getShi returns a new
 * list of these for one province id.
 */
package norrira.tyjmt.bean;

import java.io.Serializable;

/**
 * 户口所在地-市或区: id is the region code that prefixes the hukou address sent.
 */
public class ImmShi implements Serializable {
	private String id;
	private String name;

	public ImmShi(String id, String name) {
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
