/*
 * Request for a timeline load that extends MmdAppLoadingRequest with a type, member id, city and
 * location filters. getObjectKey builds on the parent's key with type and memberId, so requests
 * for different timeline types or members get distinct keys.
 */
package com.cyvirex.android.webservices.ApiModel;

public class MmdAppTimeLineRequest extends MmdAppLoadingRequest {
	private static final long serialVersionUID = 6709820747716194111L;

	private int type, isSameCity, cityId;
	private double latitude, longitude;
	private int memberId;

	public MmdAppTimeLineRequest() {
	}

	/**
	 * Sets only the two fields that feed getObjectKey; city, same-city flag and coordinates stay
	 * at zero.
	 */
	public MmdAppTimeLineRequest(int type, int memberId) {
		this.type = type;
		this.memberId = memberId;
	}

	public int getCityId() {
		return cityId;
	}

	public int getIsSameCity() {
		return isSameCity;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public int getMemberId() {
		return memberId;
	}

	@Override
	public String getObjectKey() {
		String key = super.getObjectKey();
		return key + "_" + type + "_" + memberId;
	}

	public int getType() {
		return type;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public void setIsSameCity(int isSameCity) {
		this.isSameCity = isSameCity;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public void setType(int type) {
		this.type = type;
	}
}
