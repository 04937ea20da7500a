/*
 * A mutable tab holder: setTitle fills the title later, and the list starts empty. setList
 * replaces the list by reference, so a list passed in is shared with the caller, not copied.
 */
package norrira.tyjmt.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One reminder tab: a title (one of TraDictionConsts.getTxZl) and its MyMindTypeItem rows.
 */
public class MyMindType implements Serializable {
	private String title;
	private ArrayList<MyMindTypeItem> list = new ArrayList<MyMindTypeItem>();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ArrayList<MyMindTypeItem> getList() {
		return list;
	}

	public void setList(ArrayList<MyMindTypeItem> list) {
		this.list = list;
	}
}
