/*
 * Request parameters for signing out, carrying only the login token in access_token.
 */
package com.cyvirex.android.webservice;

/**
* 退出登录请求
*/
public class MMDLogoutRequest extends MMDApiRequest {

	private static final long serialVersionUID = 1L;
	/**
	 * 登录令牌
	 */
	private String access_token;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

}
