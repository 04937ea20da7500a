/*
 * Immutable pair whose id is also the key that ImmDictionaryConsts.getShi matches to list that
 * region's cities or districts.
 */
package norrira.tyjmt.bean;

import java.io.Serializable;

/**
 * 户口所在地-省: a province or municipality, id being its region code.
 */
public class ImmSheng implements Serializable {
	private String id;
	private String name;

	public ImmSheng(String id, String name) {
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
