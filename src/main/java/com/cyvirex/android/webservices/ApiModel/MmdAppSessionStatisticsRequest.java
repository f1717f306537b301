/*
 * Request collecting device model, OS version, an int network type, a location and start and end
 * timestamps. All seven fields are plain stored values with no validation.
 */
package com.cyvirex.android.webservices.ApiModel;

public class MmdAppSessionStatisticsRequest extends MmdAppApiRequest {

	private static final long serialVersionUID = -9196985554871111453L;
	
	private String deviceModel;
	private String osVersion;
	private int networkType;
	/**
	 * Longitude comes before latitude here, which is the reverse of
	 * MmdAppSeasonThemeDetailRequest, so copy them by name rather than by position. Both default
	 * to 0.0.
	 */
	private double longitude;
	private double latitude;
	/**
	 * Nothing checks that startTimestamp is not later than endTimestamp, and either one stays 0 if
	 * never set.
	 */
	private int startTimestamp;
	private int endTimestamp;

	public String getDeviceModel() {
		return deviceModel;
	}

	public int getEndTimestamp() {
		return endTimestamp;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public int getNetworkType() {
		return networkType;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public int getStartTimestamp() {
		return startTimestamp;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public void setEndTimestamp(int endTimestamp) {
		this.endTimestamp = endTimestamp;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setNetworkType(int networkType) {
		this.networkType = networkType;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setStartTimestamp(int startTimestamp) {
		this.startTimestamp = startTimestamp;
	}
}
