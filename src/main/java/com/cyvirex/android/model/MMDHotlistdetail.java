/*
 * Holds the detail of one ranking list: title, description, banner, share link, and two lists, one
 * of MMDBarber entries and one of MMDWorks groups, each with a plain getter and setter.
 */
package com.cyvirex.android.model;

import java.util.List;

/**
 * 热榜详情
 */
public class MMDHotlistdetail extends MMDAppBean {

	private static final long serialVersionUID = 1L;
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
	/**
	 * 分享链接
	 */
	private String share_url;
	/**
	 * 发型师榜的发型师
	 */
	private List<MMDBarber> barber_list;
	/**
	 * 作品榜的作品组
	 */
	private List<MMDWorks> work_item_list;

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

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	/**
	 * The stored list itself is returned, not a copy, so changes made through it alter this
	 * object; it is null until set.
	 */
	public List<MMDBarber> getBarber_list() {
		return barber_list;
	}

	public void setBarber_list(List<MMDBarber> barber_list) {
		this.barber_list = barber_list;
	}

	/**
	 * Same as the barber list: the stored reference, null until set, so check before iterating.
	 */
	public List<MMDWorks> getWork_item_list() {
		return work_item_list;
	}

	public void setWork_item_list(List<MMDWorks> work_item_list) {
		this.work_item_list = work_item_list;
	}

}
