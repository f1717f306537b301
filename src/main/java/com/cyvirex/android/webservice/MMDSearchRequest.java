/*
 * Request parameters for a stylist search: the keyword in kw and the visitor's id in access_mid.
 * The class has no page field.
 */
package com.cyvirex.android.webservice;

/**
* 搜索发型师请求
*/
public class MMDSearchRequest extends MMDApiRequest {

	private static final long serialVersionUID = 1L;
	/**
	 * 访问者大米ID
	 */
	private String access_mid;
	/**
	 * 关键字
	 */
	private String kw;

	public String getAccess_mid() {
		return access_mid;
	}

	public void setAccess_mid(String access_mid) {
		this.access_mid = access_mid;
	}

	public String getKw() {
		return kw;
	}

	public void setKw(String kw) {
		this.kw = kw;
	}

}
