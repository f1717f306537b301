/*
 * Request holding search filters: talent type, haircut type, price value, city id and a latitude
 * and longitude pair, each exposed through plain getters and setters with no checks.
 */
package com.cyvirex.android.webservices.ApiModel;

public class MmdAppTalentRequest extends MmdAppApiRequest{
	private static final long serialVersionUID = -7988931812645203378L;
	private int talentType;
	private int hairCutType;
	private int priceValue;
	private int cityId;
	/**
	 * Coordinates are primitive doubles, so an unset position reads as 0.0 and cannot be told
	 * apart from a real 0.0 reading; the int filters likewise read as 0 when unset.
	 */
	private double latitude;
	private double longitude;
	public int getCityId() {
		return cityId;
	}
	public int getHairCutType() {
		return hairCutType;
	}
	public double getLatitude() {
		return latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public int getPriceValue() {
		return priceValue;
	}
	public int getTalentType() {
		return talentType;
	}
	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
	public void setHairCutType(int hairCutType) {
		this.hairCutType = hairCutType;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public void setPriceValue(int priceValue) {
		this.priceValue = priceValue;
	}
	public void setTalentType(int talentType) {
		this.talentType = talentType;
	}
}
