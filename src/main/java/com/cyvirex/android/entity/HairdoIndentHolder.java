/*
 * Keeps one order result in a static field, so any screen can read what another stored; each new
 * set replaces the last.
 */
package com.cyvirex.android.entity;

/**
 * 刚提交的订单，在支付页和订单详情页之间传递
 */
public class HairdoIndentHolder {
	private static HairdoIndentResult hairdoIndentResultEntity;

	public static HairdoIndentResult getHairdoIndentResultEntity() {
		return hairdoIndentResultEntity;
	}

	public static void setHairdoIndentResultEntity(HairdoIndentResult entity) {
		hairdoIndentResultEntity = entity;
	}
}
