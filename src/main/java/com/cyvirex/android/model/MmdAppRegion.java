/*
 * Holds one city as an int ID and a name; the two-argument constructor fills both at once, while
 * the empty one leaves the ID at 0 and the name null for the setters to fill.
 */
package com.cyvirex.android.model;

/**
 * A city the reservation lists can be filtered by.
 */
public class MmdAppRegion extends MmdAppBean {
	private static final long serialVersionUID = 3310298470815123042L;
	private int cityId;
	private String cityName;

	public MmdAppRegion() {
	}

	public MmdAppRegion(int cityId, String cityName) {
		this.cityId = cityId;
		this.cityName = cityName;
	}

	public int getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
