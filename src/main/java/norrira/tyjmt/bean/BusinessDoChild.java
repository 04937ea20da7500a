/*
 * An immutable pair of a title and an icon, both fixed at construction and read back unchanged;
 * neither is checked for null.
 */
package norrira.tyjmt.bean;

import android.graphics.drawable.Drawable;
import java.io.Serializable;

/**
 * One entry of a BusinessDo group: a title and its icon.
 */
public class BusinessDoChild implements Serializable {
	private String title;
	private Drawable drawable;

	public BusinessDoChild(String title, Drawable drawable) {
		this.title = title;
		this.drawable = drawable;
	}

	public String getTitle() {
		return title;
	}

	public Drawable getDrawable() {
		return drawable;
	}
}
