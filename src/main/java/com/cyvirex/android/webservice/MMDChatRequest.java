/*
 * Request parameters for the private message conversation list, needing nothing but the login
 * token in access_token.
 */
package com.cyvirex.android.webservice;

/**
* 私信会话列表请求
*/
public class MMDChatRequest extends MMDApiRequest {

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
