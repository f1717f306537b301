/*
 * Home page hot images, each with an owner id, an image id and a URL.
 */
package com.cyvirex.android.entity;

import java.util.ArrayList;

/**
 * 首页热点图
 */
public class HotBoardList {
	public ArrayList<HotListItem> result;

	/** 一张热点图 */
	public static class HotListItem {
		public long uId;
		public String imgId;
		public String imgUrl;
	}
}
