/*
 * Holds one shop entry for a list, with name, address, phone number and picture address, all
 * strings passed through getters and setters without checks or formatting.
 */
package com.cyvirex.android.model;

/**
 * 店铺列表项
 */
public class MMDStore extends MMDAppBean {

	private static final long serialVersionUID = 1L;
	/**
	 * 店名
	 */
	private String name;
	/**
	 * 地址
	 */
	private String address;
	/**
	 * 电话
	 */
	private String tel;
	/**
	 * 图片地址
	 */
	private String pic_url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

}
