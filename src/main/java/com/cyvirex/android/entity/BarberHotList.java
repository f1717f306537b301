/*
 * Holds the home page's hot stylist banners, each an image URL with a stylist id.
 */
package com.cyvirex.android.entity;

import java.util.ArrayList;

/**
 * 首页热门发型师横幅
 */
public class BarberHotList {
	public ArrayList<BannerEntity> result;

	/** 一个横幅：图片和发型师 */
	public static class BannerEntity {
		public String imgUrl;
		public String userId;
	}
}
