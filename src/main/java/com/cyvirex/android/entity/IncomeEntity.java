/*
 * Income records, each carrying a settlement ratio and a creation time as a long.
 */
package com.cyvirex.android.entity;

import java.util.List;

/**
 * 发型师的收入
 */
public class IncomeEntity {
	public List<IncomeItem> result;

	/** 一笔收入 */
	public class IncomeItem {
		public long orderId;
		public double price;
		public int targetType;
		public double settlementRatio;
		public long createTime;
	}
}
