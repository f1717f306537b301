/*
 * A list of stylists for ranking and search; each item adds a distance and a work image URL to the
 * basic profile.
 */
package com.cyvirex.android.entity;

import java.util.ArrayList;

/**
 * 发型师列表（排行、搜索）
 */
public class ProductListResult {
	public ArrayList<HairstyleItem> result;

	/** 一个发型师 */
	public static class HairstyleItem {
		public String userId;
		public String logo;
		public String stageName;
		public String realName;
		public int nationalityId;
		public String cityName;
		public String employmentTime;
		public String tag;
		public float star;
		public double price;
		public int orderNum;
		public double distance;
		public String worksUrl;
	}
}
