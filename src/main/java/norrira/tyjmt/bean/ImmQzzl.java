/*
 * Immutable id and name pair; ImmDictionaryConsts filters lists of these by comparing getId
 * against comma-separated codes.
 */
package norrira.tyjmt.bean;

import java.io.Serializable;

/**
 * 签注种类 (endorsement type): an id and name pair.
 */
public class ImmQzzl implements Serializable {
	private String id;
	private String name;

	public ImmQzzl(String id, String name) {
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
