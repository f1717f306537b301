/*
 * Answer wrapper holding one page of orders in result.
 */
package com.cyvirex.android.entity;

import java.util.ArrayList;

/**
 * 订单列表（一页）
 */
public class OrderListResult {
	public ArrayList<OrderEntity> result;
}
