package com.cyvirex.android.entity;

/**
 * 兼职店的增减（state 0 去掉、1 加上）
 */
public class ShopState {
	public long shopId;
	public int state;
}
