/*
 * Request parameters for the price list of the member given by mid.
 */
package com.cyvirex.android.webservice;

/**
* 价目表请求
*/
public class MMDServicesListRequest extends MMDApiRequest {

	private static final long serialVersionUID = 1L;
	/**
	 * 大米ID
	 */
	private String mid;

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

}
