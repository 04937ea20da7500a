/*
 * Holds one destination: its id and name are fixed at construction, and its two endorsement lists
 * are filled afterwards through addAll on the getters. ImmDictionaryConsts filters these lists in
 * place, so a removal made through getList or getList1 changes the bean itself. Every destination
 * built there gets its own list objects, so narrowing one destination never touches another.
 */
package norrira.tyjmt.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 前往地 (destination). For "HKG,MAC" getList holds the Hong Kong endorsement types and getList1
 * the Macau ones; any other destination uses getList only. Both lists start empty and the getters
 * return the live lists. equals is left to Object, so removeAll matches by identity.
 */
public class ImmQwd implements Serializable {
	private String id;
	private String name;
	private List<ImmQzzl> list = new ArrayList<ImmQzzl>();
	private List<ImmQzzl> list1 = new ArrayList<ImmQzzl>();

	public ImmQwd(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<ImmQzzl> getList() {
		return list;
	}

	public List<ImmQzzl> getList1() {
		return list1;
	}
}
