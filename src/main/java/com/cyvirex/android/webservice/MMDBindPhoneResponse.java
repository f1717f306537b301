/*
 * Response wrapping a single MMDMember in data, handed back unchanged by getData, null until set.
 */
package com.cyvirex.android.webservice;

import com.cyvirex.android.model.MMDMember;

public class MMDBindPhoneResponse extends MMDApiResponse {

	private static final long serialVersionUID = 1L;

	private MMDMember data;

	public MMDMember getData() {
		return data;
	}

	public void setData(MMDMember data) {
		this.data = data;
	}

}
