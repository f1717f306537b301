/*
 * List of shops, each with type and isFixed as ints, a range and its coordinates.
 */
package com.cyvirex.android.entity;

import java.util.List;

/**
 * 服务店列表
 */
public class ServicePointListResponse {
	public List<ServicePointEntry> result;

	/** 一个服务店（type 1 固定店、2 兼职店） */
	public static class ServicePointEntry {
		public long shopId;
		public String name;
		public String place;
		public int type;
		public int isFixed;
		public double range;
		public double longitude;
		public double latitude;
	}
}
