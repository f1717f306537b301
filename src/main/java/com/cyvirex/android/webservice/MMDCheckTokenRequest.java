/*
 * Request parameters for checking whether a login token is valid; access_token is the only field
 * it adds.
 */
package com.cyvirex.android.webservice;

/**
* 校验登录令牌请求
*/
public class MMDCheckTokenRequest extends MMDApiRequest {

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
