/*
 * Request for one page of salons near a position in a city, as a loading request carrying page,
 * city id and coordinates.
 */
package com.cyvirex.android.webservices.ApiModel;

/**
 * One page of salons near a position.
 */
public class MmdAppSalonListRequest extends MmdAppLoadingRequest {

	private static final long serialVersionUID = 6786883825219363714L;
	private int page;
	private int cityId;
	private double latitude;
	private double longitude;

	public int getPage() {
		return page;
	}

	public int getCityId() {
		return cityId;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/**
	 * Appends page, city id, latitude and longitude, each after "_", to the parent's key, so each
	 * page and place gets its own cached answer. For example, page 2, city 15 and position 31.2,
	 * 121.5 add "_2_15_31.2_121.5". Doubles print in full, so slightly different coordinates give
	 * different keys.
	 */
	@Override
	public String getObjectKey() {
		return super.getObjectKey() + "_" + page + "_" + cityId + "_" + latitude + "_" + longitude;
	}
}
