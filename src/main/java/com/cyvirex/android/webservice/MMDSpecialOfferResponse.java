/*
 * Response wrapping one MMDSpecialOffer in data; getData returns the stored object, or null until
 * set.
 */
package com.cyvirex.android.webservice;

import com.cyvirex.android.model.MMDSpecialOffer;

public class MMDSpecialOfferResponse extends MMDApiResponse {

	private static final long serialVersionUID = 1L;

	private MMDSpecialOffer data;

	public MMDSpecialOffer getData() {
		return data;
	}

	public void setData(MMDSpecialOffer data) {
		this.data = data;
	}

}
