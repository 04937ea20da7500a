/*
 * Immutable pair of strings fixed by the constructor and read back unchanged; neither is checked
 * for null or empty.
 */
package norrira.tyjmt.bean;

import java.io.Serializable;

/**
 * One entry of a PageHomeDo group: a title and a line of content.
 */
public class PageHomeDoChild implements Serializable {
	private String title;
	private String content;

	public PageHomeDoChild(String title, String content) {
		this.title = title;
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
