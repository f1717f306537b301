/*
 * Request parameters that report the push ClientID. Here token holds the ClientID, while the login
 * token goes in access_token.
 */
package com.cyvirex.android.webservice;

/**
* 上报推送ClientID请求
*/
public class MMDClientIDRequest extends MMDApiRequest {

	private static final long serialVersionUID = 1L;
	/**
	 * 登录令牌
	 */
	private String access_token;
	/**
	 * 个推 ClientID
	 */
	private String token;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
