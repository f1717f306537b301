/*
 * Request parameters for deleting a whole work group, given as itemid, with the login token.
 * MMDReportRequest, by contrast, targets a single work image through workid.
 */
package com.cyvirex.android.webservice;

/**
* 删除作品请求
*/
public class MMDDeleteWorkRequest extends MMDApiRequest {

	private static final long serialVersionUID = 1L;
	/**
	 * 登录令牌
	 */
	private String access_token;
	/**
	 * 作品组ID
	 */
	private String itemid;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getItemid() {
		return itemid;
	}

	public void setItemid(String itemid) {
		this.itemid = itemid;
	}

}
