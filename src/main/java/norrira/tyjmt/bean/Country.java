/*
 * A mutable code and name holder, built empty and then filled through setters, as
 * ImmDictionaryConsts.countries does for each pair; values are stored as given, without checks.
 */
package norrira.tyjmt.bean;

import java.io.Serializable;

/**
 * A code and name pair: a country, or an entry of the ImmDictionaryConsts lists for the foreigner
 * visa screens. The no-argument constructor leaves both null.
 */
public class Country implements Serializable {
	private String code;
	private String name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
