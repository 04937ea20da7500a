/*
 * Serializable holder for a titled group of BusinessDoChild entries with an optional Drawable. The
 * constructors set the title and list, or the title, list and drawable.
 */
package norrira.tyjmt.bean;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.List;

public class BusinessDo implements Serializable {
	private String title;
	private List<BusinessDoChild> list;
	private Drawable drawable;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	public List<BusinessDoChild> getList() {
		return list;
	}
	public void setList(List<BusinessDoChild> list) {
		this.list = list;
	}
	
	public BusinessDo(){
		
	}
	public Drawable getDrawable() {
		return drawable;
	}
	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
	}
	public BusinessDo(String title,List<BusinessDoChild> list){
		this.title = title;
		this.list = list;
	}
	public BusinessDo(String title,List<BusinessDoChild> list,Drawable drawable){
		this.title = title;
		this.list = list;
		this.drawable = drawable;
	}
	/**
	 * Builds the copy through the three-argument constructor without calling super.clone, so the
	 * copy shares the same list and Drawable objects. An item added to one copy's list shows in
	 * the other.
	 */
	public Object clone() throws CloneNotSupportedException {
		BusinessDo busDo = new BusinessDo(title,list,drawable);
		return busDo;
	}
}
