/*
 * Request parameters for a collect action: the login token, the id of the work or stylist, and
 * type. The value "1" or "2" in type tells which of the two kinds oid refers to.
 */
package com.cyvirex.android.webservice;

/**
* 收藏请求
*/
public class MMDCollectRequest extends MMDApiRequest {

	private static final long serialVersionUID = 1L;
	/**
	 * 登录令牌
	 */
	private String access_token;
	/**
	 * 对象ID（发型师或作品）
	 */
	private String oid;
	/**
	 * "1" 作品 / "2" 发型师
	 */
	private String type;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
