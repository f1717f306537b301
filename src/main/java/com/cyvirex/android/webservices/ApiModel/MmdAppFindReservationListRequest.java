/*
 * Holds the parameters for a paged reservation search: hair type, sort, order type, city, salon
 * key, schedule type, page and a latitude/longitude pair. It inherits lastId and pageSize from the
 * loading request, and getObjectKey extends the parent's key with the filter fields so that
 * different filter sets produce different keys.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.util.StringUtils;

public class MmdAppFindReservationListRequest extends MmdAppLoadingRequest{
	
	private static final long	serialVersionUID	= -2163533042019503613L;
	private int cityId;
	private int hairType;
	private double latitude;
	private double longitude;
	private int orderType;
	private int page;
	private String salonKey;
	private int scheduleType;
	private int sort;
	public int getCityId() {
		return cityId;
	}
	public int getHairType() {
		return hairType;
	}
	public double getLatitude() {
		return latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	@Override
	public String getObjectKey() {
		// Page, scheduleType, latitude and longitude are not in the key, so requests that differ
		// only in those share one key. For example, hairType 1, sort 2, orderType 0 and cityId 5
		// give the parent key plus "_1_2_0_5".
		String key = super.getObjectKey() + "_" + hairType + "_" + sort + "_" + orderType + "_" + cityId;
		// When StringUtils.isEmpty judges salonKey empty, an empty segment is added and the key
		// ends in "_". A salonKey of "abc" makes it end in "_5_abc".
		key += "_" + (StringUtils.isEmpty(salonKey) ? "" : salonKey);
		return key;
	}
	public int getOrderType() {
		return orderType;
	}
	public int getPage() {
		return page;
	}
	public String getSalonKey() {
		return salonKey;
	}
	public int getScheduleType() {
		return scheduleType;
	}
	public int getSort() {
		return sort;
	}
	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
	public void setHairType(int hairType) {
		this.hairType = hairType;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public void setSalonKey(String salonKey) {
		this.salonKey = salonKey;
	}
	public void setScheduleType(int scheduleType) {
		this.scheduleType = scheduleType;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	
}
