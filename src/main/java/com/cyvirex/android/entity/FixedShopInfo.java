/*
 * Shop name, address and logo, with its province and city codes.
 */
package com.cyvirex.android.entity;

/**
 * 发型师的固定店
 */
public class FixedShopInfo {
	public String name;
	public String cityCode;
	public String provinceCode;
	public String place;
	public String logo;
}
