/*
 * Stores the logged-in user's data and other string settings in one private SharedPreferences
 * file, where each value is kept as a string. Login and register results go through saveUser,
 * which writes the user id, token, type and state. The login and profile calls also write the
 * avatar, names and validate flag. Login counts as present whenever a non-empty token is stored.
 */
package com.cyvirex.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvirex.android.entity.LoginResult;
import com.cyvirex.android.entity.PersonEntity;
import com.cyvirex.android.entity.RegisterResult;

/**
 * 登录用户的信息和其他偏好，都存在 "RayArrayingSharedPreferences"（退出登录时整个清空）
 */
public class UserUtils {

	public static final String PREFS_NAME = "RayArrayingSharedPreferences";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 取一个值；没有时为 ""
	 */
	public static String getSharedPreferences(Context context, String key) {
		// A missing key reads as "", so callers can check length without a null check.
		return prefs(context).getString(key, "");
	}

	public static void setSharedPreferences(Context context, String key, String value) {
		// Null is stored as "". Like every apply in this class, the in-memory value changes at
		// once and the disk write happens in the background.
		prefs(context).edit().putString(key, value == null ? "" : value).apply();
	}

	public static String getMobile(Context context) {
		return getSharedPreferences(context, "mobile");
	}

	public static String getUserpwd(Context context) {
		return getSharedPreferences(context, "password");
	}

	public static String getToken(Context context) {
		return getSharedPreferences(context, "token");
	}

	public static String getUserId(Context context) {
		return getSharedPreferences(context, "userId");
	}

	/**
	 * 用户类型 "1" 顾客、"2" 发型师
	 */
	public static String getUserType(Context context) {
		return getSharedPreferences(context, "userType");
	}

	public static void setUserType(Context context, String type) {
		setSharedPreferences(context, "userType", type);
	}

	/**
	 * 是否已登录（存有登录令牌）
	 */
	public static boolean isLoggedIn(Context context) {
		// Tokens written by saveUser are never null, and a missing token reads as "", so an empty
		// token means logged out.
		return getToken(context).length() > 0;
	}

	/**
	 * 记住登录用的手机号和密码（下次启动自动登录）
	 */
	public static void setLoginInfo(Context context, String mobile, String password) {
		// Passing null for either value removes that key, so it reads back as "".
		prefs(context).edit().putString("mobile", mobile).putString("password", password).apply();
	}

	/**
	 * 保存登录接口返回的用户
	 */
	public static void setLoginEntity(Context context, LoginResult.LoginEntity entity) {
		if (entity == null) {
			return;
		}
		// The core fields and the profile fields go into two separate edits.
		saveUser(context, entity.userId, entity.token, entity.type, entity.state);
		SharedPreferences.Editor editor = prefs(context).edit();
		// The validate value is stored in its String.valueOf form, whatever its type.
		editor.putString("validate", String.valueOf(entity.validate));
		editor.putString("logo", entity.logo == null ? "" : entity.logo);
		editor.putString("stageName", entity.stageName == null ? "" : entity.stageName);
		editor.putString("realName", entity.realName == null ? "" : entity.realName);
		editor.apply();
	}

	/**
	 * 保存注册接口返回的用户
	 */
	public static void setRegisterEntity(Context context, RegisterResult entity) {
		if (entity == null) {
			return;
		}
		// Only the core fields are written, so any logo and names stored earlier are kept.
		saveUser(context, entity.userId, entity.token, entity.type, entity.state);
	}

	/**
	 * 保存发型师详情里的头像、名字和认证状态
	 */
	public static void setPersonEntity(Context context, PersonEntity entity) {
		if (entity == null) {
			return;
		}
		SharedPreferences.Editor editor = prefs(context).edit();
		// These are the same four keys that setLoginEntity writes, so whichever call runs last
		// wins.
		editor.putString("validate", String.valueOf(entity.validate));
		editor.putString("logo", entity.logo == null ? "" : entity.logo);
		editor.putString("stageName", entity.stageName == null ? "" : entity.stageName);
		editor.putString("realName", entity.realName == null ? "" : entity.realName);
		editor.apply();
	}

	private static void saveUser(Context context, String userId, String token, int type, String state) {
		SharedPreferences.Editor editor = prefs(context).edit();
		editor.putString("userId", userId == null ? "" : userId);
		editor.putString("token", token == null ? "" : token);
		// The int type is stored as text, for example 2 becomes "2", which is the form getUserType
		// returns.
		editor.putString("userType", String.valueOf(type));
		editor.putString("state", state == null ? "" : state);
		editor.apply();
	}
}
