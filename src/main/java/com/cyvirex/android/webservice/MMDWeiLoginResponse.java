/*
 * Response carrying one MMDMember payload, on top of what MMDApiResponse defines.
 */
package com.cyvirex.android.webservice;

import com.cyvirex.android.model.MMDMember;

/**
* 微博登录返回
*/
public class MMDWeiLoginResponse extends MMDApiResponse {

	private static final long serialVersionUID = 1L;
	/**
	 * Null until setData assigns it.
	 */
	private MMDMember data;
	public MMDMember getData() {
		return data;
	}
	public void setData(MMDMember data) {
		this.data = data;
	}
}
