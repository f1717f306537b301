/*
 * Request parameters for deleting one package or price entry, identified by id, for the member
 * whose login token is in access_token.
 */
package com.cyvirex.android.webservice;

/**
* 删除套餐/价目请求
*/
public class MMDDeletePackageRequest extends MMDApiRequest {

	private static final long serialVersionUID = 1L;
	/**
	 * 登录令牌
	 */
	private String access_token;
	/**
	 * 套餐或价目ID
	 */
	private String id;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
