/*
 * Request payload for a barber application: a mobile number, a salon's name, address and
 * telephone, a province, city and area given as int ids, and an int type. All fields are plain
 * values filled through setters before sending; ints default to 0 and Strings to null if never
 * set.
 */
package com.cyvirex.android.webservices.ApiModel;

public class MmdAppBarberApplyRequest extends MmdAppApiRequest {
	private static final long serialVersionUID = 7990713714329309787L;
	/**
	 * The three region ids are independent fields; nothing here checks that the area belongs to
	 * the city or the city to the province.
	 */
	private int areaId;
	private int cityId;
	private String mobile;
	private int provinceId;
	private String salonAddress;
	private String salonName;
	private String salonTelephone;
	private int type;

	public int getAreaId() {
		return areaId;
	}

	public int getCityId() {
		return cityId;
	}

	public String getMobile() {
		return mobile;
	}

	public int getProvinceId() {
		return provinceId;
	}

	public String getSalonAddress() {
		return salonAddress;
	}

	public String getSalonName() {
		return salonName;
	}

	public String getSalonTelephone() {
		return salonTelephone;
	}

	public int getType() {
		return type;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	public void setSalonAddress(String salonAddress) {
		this.salonAddress = salonAddress;
	}

	public void setSalonName(String salonName) {
		this.salonName = salonName;
	}

	public void setSalonTelephone(String salonTelephone) {
		this.salonTelephone = salonTelephone;
	}

	public void setType(int type) {
		this.type = type;
	}
}
