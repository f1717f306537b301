/*
 * Request for the city that contains a position, given as latitude and longitude doubles. Both
 * default to 0.0, so an unset request describes the point 0,0 rather than no position.
 */
package com.cyvirex.android.webservices.ApiModel;

/**
 * Asks which city a position lies in.
 */
public class MmdAppCheckCityRequest extends MmdAppApiRequest {

	private static final long serialVersionUID = 5764173638310905388L;
	private double latitude;
	private double longitude;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
