/*
 * Holds one brand product as a string product ID and a product name, each with a plain getter and
 * setter without checks.
 */
package com.cyvirex.android.model;

/**
 * 品牌产品
 */
public class MMDBrands extends MMDAppBean {

	private static final long serialVersionUID = 1L;
	/**
	 * 产品ID
	 */
	private String prodid;
	/**
	 * 产品名称
	 */
	private String product;

	public String getProdid() {
		return prodid;
	}

	public void setProdid(String prodid) {
		this.prodid = prodid;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

}
