/*
 * Numeric codes from the API's responses, together with a lookup that turns a code into a message
 * for the user.
 */
package com.cyvirex.android.utils;

/**
 * 接口应答的 code 及其提示文字
 */
public class ResultCode {

	/** 请求成功 */
	public static final int SUCCESS = 10000;
	/** 参数不全或不对 */
	public static final int PARAM_ERROR = 10001;
	/** 账号或密码错误 */
	public static final int LOGIN_ERROR = 10002;
	/** 验证码错误或已过期 */
	public static final int VERIFY_ERROR = 10003;
	/** 手机号已注册 */
	public static final int PHONE_REGISTERED = 10004;
	/** 手机号未注册 */
	public static final int PHONE_UNREGISTERED = 10005;
	/** 登录已失效 */
	public static final int TOKEN_INVALID = 10006;
	/** 原密码错误 */
	public static final int OLD_PASSWORD_ERROR = 10007;
	/** 数据不存在 */
	public static final int NOT_FOUND = 10008;
	/** 没有权限 */
	public static final int FORBIDDEN = 10009;
	/** 优惠券已领完或不可用 */
	public static final int COUPON_UNAVAILABLE = 10010;
	/** 第三方账号已绑定 */
	public static final int ACCOUNT_BOUND = 10036;

	/** 订单已支付（支付页返回给订单列表的结果码） */
	public static final int BRODERED = 1001;

	/**
	 * code 对应的提示文字
	 */
	public static String getErrorCode(int code) {
		// BRODERED is not a case here, so 1001 falls through to the default. Any unlisted code,
		// such as 10011, gives "请求失败（10011）".
		switch (code) {
		case SUCCESS:
			return "成功";
		case PARAM_ERROR:
			return "参数错误";
		case LOGIN_ERROR:
			return "账号或密码错误";
		case VERIFY_ERROR:
			return "验证码错误或已过期";
		case PHONE_REGISTERED:
			return "该手机号已注册";
		case PHONE_UNREGISTERED:
			return "该手机号未注册";
		case TOKEN_INVALID:
			return "登录已失效，请重新登录";
		case OLD_PASSWORD_ERROR:
			return "原密码错误";
		case NOT_FOUND:
			return "数据不存在";
		case FORBIDDEN:
			return "没有权限";
		case COUPON_UNAVAILABLE:
			return "优惠券不可用";
		case ACCOUNT_BOUND:
			return "该账号已绑定";
		default:
			return "请求失败（" + code + "）";
		}
	}
}
