/*
 * Public fields filled from a stylist detail answer; the payout fields match those of
 * AccountStatusEntity.
 */
package com.cyvirex.android.entity;

import java.util.ArrayList;

/**
 * 发型师详情（主页、一键匹配、资料编辑）
 */
public class AppointmentResult {
	public String userId;
	public String logo;
	public String stageName;
	public String realName;
	public String loginName;
	public String mobile;
	public String operateTime;
	public String restTime;
	public String selfIntr;
	public String employmentTime;
	public String tag;
	public String cityName;
	public String birthDate;
	public String constellation;
	/**
	 * The rating is a float here, unlike the int star that EvaluationRequest sends.
	 */
	public float star;
	public int orderNum;
	public double price;
	public int nationalityId;
	public int validate;
	public int sex;
	/**
	 * Tag ids are numbers here, while ProfileUpdateRequest sends them back as strings.
	 */
	public long[] tagIds;
	public ArrayList<CouponInfoEntity> couponList;
	public String alipay;
	public String wechatpay;
	public String bankDepositPerson;
	public String bankName;
	public String bankCardId;
}
