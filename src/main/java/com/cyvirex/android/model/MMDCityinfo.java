/*
 * Plain holder for one region entry, an ID and a name; the ID stays a string, so its digit count
 * and any leading zeros are kept as given.
 */
package com.cyvirex.android.model;

/**
 * 省/市/区县信息
 */
public class MMDCityinfo extends MMDAppBean {

	private static final long serialVersionUID = 1L;
	/**
	 * 地区编码（省 2 位、市 4 位、区县 6 位）
	 */
	private String id;
	/**
	 * 名称
	 */
	private String city_name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

}
