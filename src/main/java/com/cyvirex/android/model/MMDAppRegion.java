/*
 * Holds the city located for the user: an int city ID, a city name, and latitude and longitude
 * kept as strings rather than numbers. Each field has a plain getter and setter with no checks or
 * conversion, so any caller that needs coordinates as numbers must parse them.
 */
package com.cyvirex.android.model;

/**
 * 定位得到的地区，JSON 存在偏好设置里
 */
public class MMDAppRegion extends MMDAppBean {

	private static final long serialVersionUID = 1L;
	/**
	 * 定位城市ID
	 */
	private int locationCityId;
	/**
	 * 定位城市名称
	 */
	private String locationCityName;
	/**
	 * 纬度
	 */
	private String lat;
	/**
	 * 经度
	 */
	private String lng;

	public int getLocationCityId() {
		return locationCityId;
	}

	public void setLocationCityId(int locationCityId) {
		this.locationCityId = locationCityId;
	}

	public String getLocationCityName() {
		return locationCityName;
	}

	public void setLocationCityName(String locationCityName) {
		this.locationCityName = locationCityName;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

}
