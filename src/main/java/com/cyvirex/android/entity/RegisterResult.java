/*
 * Sign-up answer with the user id, token, user type and state.
 */
package com.cyvirex.android.entity;

/**
 * 注册的应答
 */
public class RegisterResult {
	public String userId;
	public String token;
	public int type;
	public String state;
}
