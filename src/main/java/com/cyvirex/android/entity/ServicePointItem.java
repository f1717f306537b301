/*
 * A shop's name and id, with its position in the drop-down list.
 */
package com.cyvirex.android.entity;

/**
 * 下拉框里的一个服务店
 */
public class ServicePointItem {
	public String name;
	public int position;
	public long shopId;
}
