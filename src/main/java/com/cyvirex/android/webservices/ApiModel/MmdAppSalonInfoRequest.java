/*
 * Request with two ways to name a salon, an int salonId and a String salonKey. Both can be set,
 * and nothing here makes one take priority over the other.
 */
package com.cyvirex.android.webservices.ApiModel;

public class MmdAppSalonInfoRequest extends MmdAppApiRequest {

	private static final long serialVersionUID = -5720721033017362564L;
	
	private int salonId;
	private String salonKey;

	public int getSalonId() {
		return salonId;
	}

	public String getSalonKey() {
		return salonKey;
	}

	public void setSalonId(int salonId) {
		this.salonId = salonId;
	}

	public void setSalonKey(String salonKey) {
		this.salonKey = salonKey;
	}
}
