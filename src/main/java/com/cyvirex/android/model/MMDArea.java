/*
 * Plain holder for one county-level area: a string ID and a name, each read and written through an
 * unchecked getter and setter.
 */
package com.cyvirex.android.model;

/**
 * 区县
 */
public class MMDArea extends MMDAppBean {

	private static final long serialVersionUID = 1L;
	/**
	 * 区县ID（6 位）
	 */
	private String area_id;
	/**
	 * 区县名称
	 */
	private String area_name;

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public String getArea_name() {
		return area_name;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}

}
