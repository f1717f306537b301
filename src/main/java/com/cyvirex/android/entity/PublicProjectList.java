/*
 * Home list answer whose result is a raw list, so readers must check each element's type before
 * casting it.
 */
package com.cyvirex.android.entity;

import java.util.ArrayList;

/**
 * 列表应答：result 里的元素是作品（带 worksId）或横幅，由 parser.JsonParser 按内容建好
 */
public class PublicProjectList {
	/**
	 * A raw ArrayList, left untyped so works and banners can share it.
	 */
	@SuppressWarnings("rawtypes")
	public ArrayList result;

	/** 首页横幅 */
	public static class HomeBannerEntity {
		public String imgUrl;
		public String link;
		public String title;
	}

	/** 作品 */
	public static class Work {
		public long worksId;
		public String imageUrl;
		public UserProfile userProfile;
	}

	/** 作品的作者 */
	public static class UserProfile {
		public String userId;
		public String logo;
		public String stageName;
		public String cityName;
	}
}
