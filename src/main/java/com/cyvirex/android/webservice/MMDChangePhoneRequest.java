/*
 * Request parameters for changing the mobile number: the new number, its SMS code and the login
 * token. The fields match MMDBindPhoneRequest one for one, so the two classes differ only in type.
 */
package com.cyvirex.android.webservice;

/**
* 更换手机请求
*/
public class MMDChangePhoneRequest extends MMDApiRequest {

	private static final long serialVersionUID = 1L;
	/**
	 * 手机号
	 */
	private String mobile;
	/**
	 * 短信验证码
	 */
	private String smscode;
	/**
	 * 登录令牌
	 */
	private String token;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getSmscode() {
		return smscode;
	}

	public void setSmscode(String smscode) {
		this.smscode = smscode;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
