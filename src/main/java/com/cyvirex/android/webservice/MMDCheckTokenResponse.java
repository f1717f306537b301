/*
 * Response wrapping one MMDMember in data, returned unchanged by getData and null until set.
 */
package com.cyvirex.android.webservice;

import com.cyvirex.android.model.MMDMember;

public class MMDCheckTokenResponse extends MMDApiResponse {

	private static final long serialVersionUID = 1L;

	private MMDMember data;

	public MMDMember getData() {
		return data;
	}

	public void setData(MMDMember data) {
		this.data = data;
	}

}
