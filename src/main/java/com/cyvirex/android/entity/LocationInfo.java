/*
 * City and district names, with the latitude and longitude as doubles.
 */
package com.cyvirex.android.entity;

/**
 * 一次定位的结果
 */
public class LocationInfo {
	public String city;
	public String district;
	public double latitude;
	public double longitude;
}
