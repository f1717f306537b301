/*
 * The chosen shop, with its id, type, name, range and coordinates.
 */
package com.cyvirex.android.entity;

/**
 * 选中的兼职店
 */
public class SelectedShop {
	public long shopId;
	public int type;
	public String name;
	public double range;
	public double longitude;
	public double latitude;
}
