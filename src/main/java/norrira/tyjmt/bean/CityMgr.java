/*
 * Gson sets data by reflection; when the key is absent, getData returns null rather than an empty
 * list.
 */
package norrira.tyjmt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The whole of assets/city.json as Gson reads it: {"data":[City, ...]}.
 */
public class CityMgr implements Serializable {
	private List<City> data;

	public List<City> getData() {
		return data;
	}
}
