/*
 * Data holder for a coupon: city, owner and coupon ids, text, two type codes, a price pair, start
 * and end times, a service-time string and a phone number. The accessors only read and write
 * fields. Nothing checks that nowPrice is below oldPrice or that startTime comes before endTime.
 */
package com.cyvirex.android.model;

public class MmdAppCoupon extends MmdAppBean{
	private static final long serialVersionUID = 1255995691435220264L;
	private int cityId;
	private String content;
	private int couponId;
	private int endTime;
	private int hairCutType;
	/**
	 * float holds decimal prices approximately, so comparing two prices with == can fail where a
	 * small tolerance would not.
	 */
	private float nowPrice;
	private float oldPrice;
	private int ownerId;
	private String serviceTime;
	private int startTime;
	private String telephone;
    private int type;

	public int getCityId() {
		return cityId;
	}
	public String getContent() {
		return content;
	}
	public int getCouponId() {
		return couponId;
	}
	public int getEndTime() {
		return endTime;
	}
	public int getHairCutType() {
		return hairCutType;
	}
	public float getNowPrice() {
		return nowPrice;
	}
	public float getOldPrice() {
		return oldPrice;
	}
	public int getOwnerId() {
		return ownerId;
	}
	public String getServiceTime() {
		return serviceTime;
	}
	public int getStartTime() {
		return startTime;
	}
	public String getTelephone() {
		return telephone;
	}
	public int getType() {
		return type;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCouponId(int couponId) {
		this.couponId = couponId;
	}
	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}
	public void setHairCutType(int hairCutType) {
		this.hairCutType = hairCutType;
	}
	public void setNowPrice(float nowPrice) {
		this.nowPrice = nowPrice;
	}
	public void setOldPrice(float oldPrice) {
		this.oldPrice = oldPrice;
	}
	public void setOwnerId(int ownerId) {
		this.ownerId = ownerId;
	}
	public void setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
	}
	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public void setType(int type) {
		this.type = type;
	}
}
