/*
 * Answer to a submitted order: its id, price, payment and coupon, the people involved, the booked
 * time and the ordered projects.
 */
package com.cyvirex.android.entity;

import java.util.List;

/**
 * 提交订单的应答
 */
public class HairdoIndentResult {
	public String orderId;
	public float price;
	public int payType;
	public long couponId;
	public long targetId;
	public String userName;
	public String hairdoName;
	public String phone;
	public long dutyTime;
	public List<IndentProject> projects;

	/** 订单里的一个项目 */
	public static class IndentProject {
		public String projectName;
		public float discountPrice;
	}
}
