/*
 * Loading request for finding barbers by city, coordinates and a findType, paged by page number.
 */
package com.cyvirex.android.webservices.ApiModel;

public class MmdAppFindBarberRequest extends MmdAppLoadingRequest {
	private static final long serialVersionUID = -1354700229549015202L;
	private int cityId;
	private int findType;
	private double latitude;
	private double longitude;
	private int page;

	public int getCityId() {
		return cityId;
	}

	public int getFindType() {
		return findType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * Only findType is appended to the parent key; for example, parent "K" with findType 1 gives
	 * "K_1". Requests that differ in city, page or coordinates but share a findType get the same
	 * key.
	 */
	@Override
	public String getObjectKey() {
		String objectKey = super.getObjectKey();
		return objectKey + "_" + findType;
	}

	public int getPage() {
		return page;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public void setFindType(int findType) {
		this.findType = findType;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setPage(int page) {
		this.page = page;
	}
}
