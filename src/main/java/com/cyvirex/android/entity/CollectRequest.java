/*
 * Request body naming a work by its id; type picks the action.
 */
package com.cyvirex.android.entity;

/**
 * 点赞/收藏作品的请求
 */
public class CollectRequest {
	public int type;
	public String worksId;
}
