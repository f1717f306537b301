/*
 * Certification body: real name, ID number, payout accounts and the URLs of the uploaded images.
 */
package com.cyvirex.android.entity;

/**
 * 发型师认证的请求
 */
public class ValidateRequest {
	public String realName;
	public String userCardNo;
	public String alipay;
	public String wechatpay;
	public String bankDepositPerson;
	public String bankName;
	public String bankCardId;
	public String validateUrl;
	public String userCardUrl;
}
