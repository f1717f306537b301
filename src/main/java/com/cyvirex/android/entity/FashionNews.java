/*
 * Title, link and picture of one news item.
 */
package com.cyvirex.android.entity;

/**
 * 一条时尚资讯
 */
public class FashionNews {
	public String name;
	public String url;
	public String imgUrl;
}
