/*
 * A mutable holder whose id and name are filled by setters; setList swaps in the caller's own list
 * by reference, so later changes the caller makes to that list show through getList.
 */
package norrira.tyjmt.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An id and name pair shown in a spinner. Only some entries carry a list of pickup ways; the list
 * starts empty, so getList() is never null.
 */
public class Needreceipt implements Serializable {
	private String id;
	private String name;
	private ArrayList<Lqfs> list = new ArrayList<Lqfs>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<Lqfs> getList() {
		return list;
	}

	public void setList(ArrayList<Lqfs> list) {
		this.list = list;
	}
}
