/*
 * Gson fills the fields by reflection, so renaming either field breaks parsing; a key missing from
 * the file leaves it null.
 */
package norrira.tyjmt.bean;

import java.io.Serializable;

/**
 * One city of assets/city.json, read by Gson: {"ProID":..., "name":...}, ProID being its province.
 * The field names are the JSON keys.
 */
public class City implements Serializable {
	private String ProID;
	private String name;

	public String getProID() {
		return ProID;
	}

	public String getName() {
		return name;
	}
}
