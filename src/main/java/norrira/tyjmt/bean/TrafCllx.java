/*
 * Serializable record of an id and a name with four lists of related types: TrafHPYs, TrafClxz,
 * TrafQdlx and TrafRylx. Each list starts empty. Its getter returns the live list for callers to
 * fill, and its setter replaces it.
 */
package norrira.tyjmt.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TrafCllx implements Serializable {
	private String id;
	private String name;
	private ArrayList<TrafHPYs> trafHPYslist = new ArrayList<TrafHPYs>();
	private ArrayList<TrafClxz> trafClxzlist = new ArrayList<TrafClxz>();
	private ArrayList<TrafQdlx> trafQdlxlist = new ArrayList<TrafQdlx>();
	/**
	 * This field alone starts with a capital letter. Its setter assigns it without "this.", which
	 * works because the parameter name differs from it in case.
	 */
	private ArrayList<TrafRylx> TrafRylxlist = new ArrayList<TrafRylx>();

	public TrafCllx() {

	}

	/**
	 * Sets only the id and name and leaves all four lists at their empty defaults.
	 */
	public TrafCllx(String id, String name) {
		this.id = id;
		this.name = name;
	}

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

	public ArrayList<TrafHPYs> getTrafHPYslist() {
		return trafHPYslist;
	}

	public void setTrafHPYslist(ArrayList<TrafHPYs> trafHPYslist) {
		this.trafHPYslist = trafHPYslist;
	}

	public ArrayList<TrafClxz> getTrafClxzlist() {
		return trafClxzlist;
	}

	public void setTrafClxzlist(ArrayList<TrafClxz> trafClxzlist) {
		this.trafClxzlist = trafClxzlist;
	}

	public ArrayList<TrafQdlx> getTrafQdlxlist() {
		return trafQdlxlist;
	}

	public void setTrafQdlxlist(ArrayList<TrafQdlx> trafQdlxlist) {
		this.trafQdlxlist = trafQdlxlist;
	}

	public ArrayList<TrafRylx> getTrafRylxlist() {
		return TrafRylxlist;
	}

	public void setTrafRylxlist(ArrayList<TrafRylx> trafRylxlist) {
		TrafRylxlist = trafRylxlist;
	}

}
