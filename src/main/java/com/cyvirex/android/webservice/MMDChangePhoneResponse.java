/*
 * Response wrapping one MMDMember in data; getData returns the stored member, null until setData
 * runs.
 */
package com.cyvirex.android.webservice;

import com.cyvirex.android.model.MMDMember;

public class MMDChangePhoneResponse extends MMDApiResponse {

	private static final long serialVersionUID = 1L;

	private MMDMember data;

	public MMDMember getData() {
		return data;
	}

	public void setData(MMDMember data) {
		this.data = data;
	}

}
