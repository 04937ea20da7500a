/*
 * Immutable id and name pair set once by the constructor; ImmDictionaryConsts builds fresh ones
 * for each list it returns.
 */
package norrira.tyjmt.bean;

import java.io.Serializable;

/**
 * 与申请人关系: relation of the Hong Kong/Macau relative to the applicant.
 */
public class ImmRelative implements Serializable {
	private String id;
	private String name;

	public ImmRelative(String id, String name) {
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
