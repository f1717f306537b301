/*
 * Request carrying two string IDs, access_mid and mid, on top of MMDApiRequest's fields.
 */
package com.cyvirex.android.webservice;

/**
* 用户信息请求
*/
public class MMDUserRequest extends MMDApiRequest {

	private static final long serialVersionUID = 1L;
	/**
	 * 访问者大米ID
	 */
	private String access_mid;
	/**
	 * 加载大米ID
	 */
	private String mid;
	
	/**
	 * Both IDs are unchecked and stay null until their setters run.
	 */
	public String getAccess_mid() {
		return access_mid;
	}
	public void setAccess_mid(String access_mid) {
		this.access_mid = access_mid;
	}
	public String getMid() {
		return mid;
	}
	public void setMid(String mid) {
		this.mid = mid;
	}
	
	
}
