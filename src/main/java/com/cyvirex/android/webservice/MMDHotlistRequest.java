/*
 * Request parameters for one page of hot lists, with the page number held as a string.
 */
package com.cyvirex.android.webservice;

/**
* 热榜列表请求
*/
public class MMDHotlistRequest extends MMDApiRequest {

	private static final long serialVersionUID = 1L;
	/**
	 * 页码
	 */
	private String page;

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

}
