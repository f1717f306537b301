/*
 * Wraps the detail of one work; its three boolean flags describe the current user's state toward
 * that work.
 */
package com.cyvirex.android.entity;

/**
 * 作品详情
 */
public class HairdoWorkResponse {
	public HairdoWorkDetail result;

	/** 作品和当前用户对它的点赞/收藏/举报状态 */
	public static class HairdoWorkDetail {
		public String worksId;
		public String userId;
		public String imageUrl;
		public int worksType;
		public boolean praiseStatus;
		public boolean collectStatus;
		public boolean informStatus;
	}
}
