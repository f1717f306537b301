/*
 * Home page news items, each an entry link with a top image.
 */
package com.cyvirex.android.entity;

import java.util.ArrayList;

/**
 * 首页热门资讯
 */
public class HotNewsList {
	public ArrayList<HotNewsItem> result;

	/** 一条资讯 */
	public static class HotNewsItem {
		public String entryUrl;
		public String topImg;
	}
}
