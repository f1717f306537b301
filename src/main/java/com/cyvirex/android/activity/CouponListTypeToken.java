/*
 * Lets Gson deserialize the coupon list.
 */
package com.cyvirex.android.activity;

import com.google.gson.reflect.TypeToken;
import com.cyvirex.android.entity.CouponInfoEntity;

import java.util.ArrayList;

/**
 * Gson 类型：可用优惠券列表（ArrayList<CouponInfoEntity>）。
 */
class CouponListTypeToken extends TypeToken<ArrayList<CouponInfoEntity>> {

	/**
	 * The owner is ignored; subclassing TypeToken is what keeps the generic type for Gson.
	 */
	CouponListTypeToken(HairdoSubmitIndentActivity owner) {
		super();
	}
}
