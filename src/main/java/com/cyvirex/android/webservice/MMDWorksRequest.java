/*
 * Request carrying access_mid and itemid strings, on top of MMDApiRequest's fields.
 */
package com.cyvirex.android.webservice;

/**
* 作品请求
*/
public class MMDWorksRequest extends MMDApiRequest {

	private static final long serialVersionUID = 1L;
	/**
	 * 访问者大米ID
	 */
	private String access_mid;
	/**
	 * 作品ID
	 */
	private String itemid;
	/**
	 * Plain accessors; neither value is checked, and each stays null until set.
	 */
	public String getAccess_mid() {
		return access_mid;
	}
	public void setAccess_mid(String access_mid) {
		this.access_mid = access_mid;
	}
	public String getItemid() {
		return itemid;
	}
	public void setItemid(String itemid) {
		this.itemid = itemid;
	}

}
