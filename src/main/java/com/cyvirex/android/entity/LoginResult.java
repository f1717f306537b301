/*
 * Login answer wrapper; its entity holds the user id, token, user type and state, and basic
 * profile fields.
 */
package com.cyvirex.android.entity;

/**
 * 登录的应答
 */
public class LoginResult {
	public LoginEntity result;

	/** 登录的用户（type 1 顾客、2 发型师；发型师 state "2" 为资料未完善） */
	public static class LoginEntity {
		public String userId;
		public String token;
		public int type;
		public String state;
		public String mobile;
		public String logo;
		public String stageName;
		public String realName;
		public int validate;
	}
}
