/*
 * Sends a list of ShopState changes, one for each shop added or removed.
 */
package com.cyvirex.android.entity;

import java.util.List;

/**
 * 保存兼职店的请求
 */
public class ShopUpdateRequest {
	public List<ShopState> shops;
}
