/*
 * One order, with both parties, the booked time, price, payment type, state and whether it was
 * reviewed.
 */
package com.cyvirex.android.entity;

/**
 * 一个订单
 */
public class OrderEntity {
	public String orderId;
	public long targetId;
	public String hairdoName;
	public String userName;
	public String phone;
	public String logo;
	public long dutyTime;
	public float price;
	public int payType;
	public int state;
	public int evaluated;
	public String projectName;
	public String shopName;
}
