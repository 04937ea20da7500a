/*
 * Gson sets both fields by reflection; renaming either breaks parsing, and a key missing from the
 * file leaves that field null.
 */
package norrira.tyjmt.bean;

import java.io.Serializable;

/**
 * One province of assets/province.json, read by Gson: {"ProID":..., "name":...}. The field names
 * are the JSON keys.
 */
public class Province implements Serializable {
	private String ProID;
	private String name;

	public String getProID() {
		return ProID;
	}

	public String getName() {
		return name;
	}
}
