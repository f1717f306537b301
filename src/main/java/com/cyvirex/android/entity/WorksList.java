/*
 * Popular works, each with its image and the author's id, logo, name and city.
 */
package com.cyvirex.android.entity;

import java.util.ArrayList;

/**
 * 人气作品
 */
public class WorksList {
	public ArrayList<Work> result;

	/** 一个作品 */
	public static class Work {
		public String worksId;
		public String imageUrl;
		public String userId;
		public String logo;
		public String realName;
		public String cityName;
	}
}
