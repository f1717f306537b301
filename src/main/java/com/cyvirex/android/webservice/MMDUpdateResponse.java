/*
 * Response carrying one MMDUpdate payload, on top of what MMDApiResponse defines.
 */
package com.cyvirex.android.webservice;

import com.cyvirex.android.model.MMDUpdate;

/**
* 版本更新返回
*/
public class MMDUpdateResponse extends MMDApiResponse {

	private static final long serialVersionUID = 1L;
	/**
	 * Null until setData assigns it.
	 */
	private MMDUpdate data;
	
	public MMDUpdate getData() {
		return data;
	}
	public void setData(MMDUpdate data) {
		this.data = data;
	}
	
}
