/*
 * Holds one home-page banner as an image address and a link string, passed through unchanged;
 * nothing here strips or decodes the link.
 */
package com.cyvirex.android.model;

/**
 * 首页横幅
 */
public class MMDBanner extends MMDAppBean {

	private static final long serialVersionUID = 1L;
	/**
	 * 图片地址
	 */
	private String banner;
	/**
	 * 点击打开的链接（前 18 个字符是前缀，后面是编码过的网址）
	 */
	private String link;

	public String getBanner() {
		return banner;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

}
