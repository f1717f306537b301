/*
 * Response wrapping one MmdAppSalon, stored by reference and null until setSalon is called.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppSalon;

public class MmdAppSalonInfoResponse extends MmdAppApiResponse {
	
	private static final long serialVersionUID = 4085037528820937725L;

	private MmdAppSalon salon;

	public MmdAppSalon getSalon() {
		return salon;
	}

	public void setSalon(MmdAppSalon salon) {
		this.salon = salon;
	}
}
