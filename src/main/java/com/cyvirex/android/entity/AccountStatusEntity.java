/*
 * Holds the stylist's certification record: identity, payout accounts, uploaded image URLs, review
 * reason and state.
 */
package com.cyvirex.android.entity;

/**
 * 发型师认证详情（state 0 未认证、1 审核中、2 已认证、3 未通过）
 */
public class AccountStatusEntity {
	public String realName;
	public String userCardNo;
	public String validateUrl;
	public String userCardUrl;
	public String alipay;
	public String wechatpay;
	public String bankDepositPerson;
	public String bankName;
	public String bankCardId;
	public String reason;
	public int state;
}
