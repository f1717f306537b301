package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppRegion;

/**
 * Holds one region; getRegion returns null until setRegion is called.
 */
public class MmdAppCheckCityResponse extends MmdAppApiResponse {
	private static final long serialVersionUID = -2094184676614155868L;
	private MmdAppRegion region;

	/**
	 * @return the region
	 */
	public MmdAppRegion getRegion() {
		return region;
	}

	/**
	 * @param region
	 *            the region to set
	 */
	public void setRegion(MmdAppRegion region) {
		this.region = region;
	}
}
