/*
 * Holds one news entry with bean getters and setters: id, title, desc, thumb and inputtime.
 * inputtime stays the server's string and is never parsed into a date, and there are no checks, so
 * unset fields stay 0 or null.
 */
package com.cyvito.core;

/**
 * 新闻条目, filled by hprose from getList.
 */
public class News {
	private long id;
	private String title, desc, thumb, inputtime;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getInputtime() {
		return inputtime;
	}

	public void setInputtime(String inputtime) {
		this.inputtime = inputtime;
	}
}
