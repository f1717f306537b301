/*
 * Holds one ranking-list entry: ID, type, title, short description and banner image, all strings
 * with plain getters and setters.
 */
package com.cyvirex.android.model;

/**
 * 热榜列表项
 */
public class MMDHotlist extends MMDAppBean {

	private static final long serialVersionUID = 1L;
	/**
	 * 热榜ID
	 */
	private String id;
	/**
	 * "1" 发型师榜，其它为作品榜
	 */
	private String type;
	/**
	 * 标题
	 */
	private String title;
	/**
	 * 简介
	 */
	private String short_desc;
	/**
	 * 横幅图片
	 */
	private String banner_url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Compare with "1".equals(getType()) rather than getType().equals("1"): the field is null
	 * until set, and the second form would throw.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getShort_desc() {
		return short_desc;
	}

	public void setShort_desc(String short_desc) {
		this.short_desc = short_desc;
	}

	public String getBanner_url() {
		return banner_url;
	}

	public void setBanner_url(String banner_url) {
		this.banner_url = banner_url;
	}

}
