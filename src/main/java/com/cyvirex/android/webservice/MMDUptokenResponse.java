/*
 * Response carrying one MMDUpToken payload, on top of what MMDApiResponse defines.
 */
package com.cyvirex.android.webservice;

import com.cyvirex.android.model.MMDUpToken;

/**
* 获取上传返回
*/
public class MMDUptokenResponse extends MMDApiResponse {
	private static final long serialVersionUID = 1L;
	/**
	 * Null until setData assigns it.
	 */
	private MMDUpToken data;
	public MMDUpToken getData() {
		return data;
	}
	public void setData(MMDUpToken data) {
		this.data = data;
	}
	
}
