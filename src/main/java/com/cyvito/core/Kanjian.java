/*
 * Holds one topic entry as id, title, desc and thumb, with bean getters and setters and no checks,
 * so unset fields stay 0 or null.
 */
package com.cyvito.core;

/**
 * 看见专题条目, filled by hprose from getKanjianList.
 */
public class Kanjian {
	private long id;
	private String title, desc, thumb;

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
}
