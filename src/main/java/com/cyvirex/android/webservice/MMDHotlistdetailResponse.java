/*
 * Response wrapping a single MMDHotlistdetail object in data; getData returns exactly what setData
 * stored, or null.
 */
package com.cyvirex.android.webservice;

import com.cyvirex.android.model.MMDHotlistdetail;

public class MMDHotlistdetailResponse extends MMDApiResponse {

	private static final long serialVersionUID = 1L;

	private MMDHotlistdetail data;

	public MMDHotlistdetail getData() {
		return data;
	}

	public void setData(MMDHotlistdetail data) {
		this.data = data;
	}

}
