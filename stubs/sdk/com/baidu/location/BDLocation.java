/*
 * Stand-in for the Baidu location SDK's com.baidu.location.BDLocation (the SDK is served by no
 * registry): one fix. As in the SDK, a fix that failed keeps Double.MIN_VALUE coordinates.
 */
package com.baidu.location;

public class BDLocation {

	private double mLatitude = Double.MIN_VALUE;
	private double mLongitude = Double.MIN_VALUE;
	private String mCity;
	private String mProvince;

	public double getLatitude() {
		return mLatitude;
	}

	public void setLatitude(double latitude) {
		mLatitude = latitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public void setLongitude(double longitude) {
		mLongitude = longitude;
	}

	/** 城市名，如 "上海市"；没有地址信息时为 null */
	public String getCity() {
		return mCity;
	}

	public void setCity(String city) {
		mCity = city;
	}

	/** 省名，如 "上海市"；没有地址信息时为 null */
	public String getProvince() {
		return mProvince;
	}

	public void setProvince(String province) {
		mProvince = province;
	}

	@Override
	public String toString() {
		return "BDLocation[lat=" + mLatitude + ", lng=" + mLongitude + ", province=" + mProvince
				+ ", city=" + mCity + "]";
	}
}
