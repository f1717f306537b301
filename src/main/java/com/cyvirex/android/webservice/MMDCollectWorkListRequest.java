/*
 * Request parameters for one page of collected works. Paging is by cursor, not page number: to
 * load the next page, set id to the last work group id of the previous reply.
 */
package com.cyvirex.android.webservice;

/**
* 收藏的作品列表请求
*/
public class MMDCollectWorkListRequest extends MMDApiRequest {

	private static final long serialVersionUID = 1L;
	/**
	 * 登录令牌
	 */
	private String access_token;
	/**
	 * 上一页最后一个作品组ID，"0" 为第一页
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
