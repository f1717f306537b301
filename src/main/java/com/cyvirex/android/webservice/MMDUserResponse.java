/*
 * Response carrying one MMDHome payload, on top of what MMDApiResponse defines.
 */
package com.cyvirex.android.webservice;

import com.cyvirex.android.model.MMDHome;

/**
* 用户信息返回
*/
public class MMDUserResponse extends MMDApiResponse {

	private static final long serialVersionUID = 1L;
	/**
	 * Null until setData assigns it.
	 */
	private MMDHome data;
	public MMDHome getData() {
		return data;
	}
	public void setData(MMDHome data) {
		this.data = data;
	}
	
}
