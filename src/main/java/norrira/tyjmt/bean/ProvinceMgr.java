/*
 * Gson sets data by reflection; getData returns null, not an empty list, when the key is absent.
 */
package norrira.tyjmt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The whole of assets/province.json as Gson reads it: {"data":[Province, ...]}.
 */
public class ProvinceMgr implements Serializable {
	private List<Province> data;

	public List<Province> getData() {
		return data;
	}
}
