/*
 * Holds the fields of a package add or edit request as strings, each with a plain getter and
 * setter. Nothing is checked or converted here, so both prices keep whatever text the caller sets.
 */
package com.cyvirex.android.webservice;

/**
* 添加/修改套餐请求
*/
public class MMDAddPackageRequest extends MMDApiRequest {

	/**
	 * Java serialization checks this value when it reads an instance back; keep it unless the
	 * stored form changes incompatibly.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 登录令牌
	 */
	private String access_token;
	/**
	 * 名称
	 */
	private String name;
	/**
	 * 套餐ID（修改时带上）
	 */
	private String prodid;
	/**
	 * 品牌ID
	 */
	private String bid;
	/**
	 * 套餐价
	 */
	private String package_price;
	/**
	 * 原价
	 */
	private String price;
	/**
	 * 描述
	 */
	private String desc;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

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

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

}
