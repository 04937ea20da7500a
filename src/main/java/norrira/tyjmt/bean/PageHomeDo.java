/*
 * Serializable holder for a titled list of PageHomeDoChild entries. The three-argument constructor
 * accepts a Drawable but stores nothing from it, so it has the same effect as the two-argument
 * form.
 */
package norrira.tyjmt.bean;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.List;

public class PageHomeDo implements Serializable {
	private String title;
	private List<PageHomeDoChild> list;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public List<PageHomeDoChild> getList() {
		return list;
	}
	public void setList(List<PageHomeDoChild> list) {
		this.list = list;
	}
	public PageHomeDo(){
		
	}
	public PageHomeDo(String title,List<PageHomeDoChild> list){
		this.title = title;
		this.list = list;
	}
	public PageHomeDo(String title,List<PageHomeDoChild> list,Drawable drawable){
		this.title = title;
		this.list = list;
	}
	/**
	 * The copy is built through the two-argument constructor and shares the same list object with
	 * the original.
	 */
	public Object clone() throws CloneNotSupportedException {
		PageHomeDo pageHomeDo = new PageHomeDo(title,list);
		return pageHomeDo;
	}
}
