/*
 * Request parameters for the detail of one hot list, given by id, plus the visitor's id in
 * access_mid, which MMDSearchRequest and MMDLeaderBoardRequest also carry.
 */
package com.cyvirex.android.webservice;

/**
* 热榜详情请求
*/
public class MMDHotlistdetailRequest extends MMDApiRequest {

	private static final long serialVersionUID = 1L;
	/**
	 * 热榜ID
	 */
	private String id;
	/**
	 * 访问者大米ID
	 */
	private String access_mid;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAccess_mid() {
		return access_mid;
	}

	public void setAccess_mid(String access_mid) {
		this.access_mid = access_mid;
	}

}
