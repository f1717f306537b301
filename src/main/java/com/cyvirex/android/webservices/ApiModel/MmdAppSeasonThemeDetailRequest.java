/*
 * Loading request for a season theme. It holds coordinates, a city id, a theme id, a show type and
 * an isSameCity int. Only the theme id and show type feed into the overridden getObjectKey, so
 * requests for the same theme and show type from different places or cities produce the same key.
 */
package com.cyvirex.android.webservices.ApiModel;

public class MmdAppSeasonThemeDetailRequest extends MmdAppLoadingRequest {

	private static final long serialVersionUID = 8344951028881222352L;
	
	private double latitude;
	private double longitude;
	private int cityId;
	private int seasonThemeId;
	private int showType;
	private int isSameCity;
	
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

	/**
	 * Appends seasonThemeId and showType to the parent key: base "K", theme 5 and show type 1 give
	 * "K_5_1". Fields left unset add "_0".
	 */
	@Override
	public String getObjectKey() {
		
		String key = super.getObjectKey();
		key = key + "_" + seasonThemeId + "_" + showType;
		
		return key;
	}
	
	public int getSeasonThemeId() {
		return seasonThemeId;
	}
	
	public int getShowType() {
		return showType;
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
	
	public void setSeasonThemeId(int seasonThemeId) {
		this.seasonThemeId = seasonThemeId;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}
}
