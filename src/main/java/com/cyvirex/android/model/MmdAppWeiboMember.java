/*
 * Holds the outcome of a third-party sign-in: access and refresh tokens, the token lifetime, a
 * user ID or an openid, and an int provider type. It implements Serializable itself, with plain
 * getters and setters and no checks.
 */
package com.cyvirex.android.model;

import java.io.Serializable;

/**
 * 第三方（微博）账号的授权信息
 * WeiboUtil 在授权完成后填入；微博注册页通过 Intent 以 Serializable 传递。
 */
public class MmdAppWeiboMember implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 授权令牌 */
	private String accessToken;
	/** 令牌有效期（秒） */
	private String expireIn;
	/** 刷新令牌 */
	private String refreshToken;
	/** 微博用户ID（只有微博登录时才有） */
	private String weiboUserId;
	/** QQ 的 openid（QQ 登录时代替 weiboUserId） */
	private String qqOpenId;
	/** 第三方类型，1 为新浪微博 */
	private int weiboType;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	/**
	 * Seconds as text: "7200" parsed and multiplied by 1000 gives 7,200,000 ms to add to the time
	 * the token was issued.
	 */
	public String getExpireIn() {
		return expireIn;
	}

	public void setExpireIn(String expireIn) {
		this.expireIn = expireIn;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public String getWeiboUserId() {
		return weiboUserId;
	}

	public void setWeiboUserId(String weiboUserId) {
		this.weiboUserId = weiboUserId;
	}

	public String getQqOpenId() {
		return qqOpenId;
	}

	public void setQqOpenId(String qqOpenId) {
		this.qqOpenId = qqOpenId;
	}

	public int getWeiboType() {
		return weiboType;
	}

	public void setWeiboType(int weiboType) {
		this.weiboType = weiboType;
	}

}
