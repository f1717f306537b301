/*
 * Response wrapping one MMDMobile in data; getData returns what setData stored, or null.
 */
package com.cyvirex.android.webservice;

import com.cyvirex.android.model.MMDMobile;

public class MMDReportResponse extends MMDApiResponse {

	private static final long serialVersionUID = 1L;
	private MMDMobile data;

	public MMDMobile getData() {
		return data;
	}

	public void setData(MMDMobile data) {
		this.data = data;
	}

}
