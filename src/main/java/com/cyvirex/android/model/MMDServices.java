/*
 * Holds one price-list entry: ID, service type, name, price, and brand index and name, all strings
 * behind plain getters and setters.
 */
package com.cyvirex.android.model;

/**
 * 价目表的一项
 */
public class MMDServices extends MMDAppBean {

	private static final long serialVersionUID = 1L;
	/**
	 * 价目ID
	 */
	private String id;
	/**
	 * 服务类型（CityManage.getServices 的键）
	 */
	private String type;
	/**
	 * 名称
	 */
	private String name;
	/**
	 * 价格，"-1" 表示未设置
	 */
	private String price;
	/**
	 * 品牌序号（从 1 开始，"0" 为无品牌）
	 */
	private String bid;
	/**
	 * 品牌名称
	 */
	private String brand;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Check for the "-1" marker before parsing, or an unset price would be shown or added up as
	 * minus one.
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

}
