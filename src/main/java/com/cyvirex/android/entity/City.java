/*
 * Plain code and name pair; the no-argument constructor leaves both fields null until they are
 * set.
 */
package com.cyvirex.android.entity;

/**
 * 省或市（编码、名称）
 */
public class City {
	private String id;
	private String city_name;

	public City() {
	}

	public City(String id, String city_name) {
		this.id = id;
		this.city_name = city_name;
	}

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
