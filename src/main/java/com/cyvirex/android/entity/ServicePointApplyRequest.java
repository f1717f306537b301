/*
 * Shop name, address, keeper and phone sent to apply for a shop.
 */
package com.cyvirex.android.entity;

/**
 * 申请服务店的请求
 */
public class ServicePointApplyRequest {
	public String shopName;
	public String shopAddress;
	public String keeperName;
	public String phone;
}
