/*
 * Holds one shop package: ID, brand index and name, package name, contents, package price and
 * regular price. Both prices are strings, so a saving needs both parsed, e.g. "128" against "88"
 * gives 40.
 */
package com.cyvirex.android.model;

/**
 * 店铺套餐
 */
public class MMDPackages extends MMDAppBean {

	private static final long serialVersionUID = 1L;
	/**
	 * 套餐ID
	 */
	private String prodid;
	/**
	 * 品牌序号
	 */
	private String bid;
	/**
	 * 品牌名称
	 */
	private String brand;
	/**
	 * 套餐名称
	 */
	private String name;
	/**
	 * 套餐内容
	 */
	private String description;
	/**
	 * 套餐价
	 */
	private String package_price;
	/**
	 * 原价
	 */
	private String price;

	public String getProdid() {
		return prodid;
	}

	public void setProdid(String prodid) {
		this.prodid = prodid;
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Parse with Double.parseDouble or new BigDecimal before comparing with getPrice(); a null or
	 * empty value makes either throw.
	 */
	public String getPackage_price() {
		return package_price;
	}

	public void setPackage_price(String package_price) {
		this.package_price = package_price;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

}
