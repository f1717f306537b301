/*
 * Answer wrapper whose result holds the fashion news items.
 */
package com.cyvirex.android.entity;

import java.util.ArrayList;

/**
 * 时尚资讯列表
 */
public class FashionNewsResponse {
	public ArrayList<FashionNews> result;
}
