/*
 * One coupon with its value, count and end time; applyProject is a string code, not an int.
 */
package com.cyvirex.android.entity;

/**
 * 发型师发的优惠券（applyProject "0" 全部、"1" 洗剪吹、"2" 其他项目）
 */
public class CouponEntity {
	public long couponId;
	public String name;
	public float money;
	public int amount;
	public String endTime;
	public int isDisplay;
	public String applyProject;
}
