/*
 * Response wrapping one MMDMobile in data, returned unchanged by getData and null until set.
 */
package com.cyvirex.android.webservice;

import com.cyvirex.android.model.MMDMobile;

public class MMDForgotResponse extends MMDApiResponse {

	private static final long serialVersionUID = 1L;

	private MMDMobile data;

	public MMDMobile getData() {
		return data;
	}

	public void setData(MMDMobile data) {
		this.data = data;
	}

}
