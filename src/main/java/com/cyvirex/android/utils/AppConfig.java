package com.cyvirex.android.utils;

/**
 * 运行时开关
 */
public class AppConfig {

	/** 已经有位置数据时不再启动定位 */
	public static boolean isDataSetting = false;
	/** 正在走第三方（微博/邮箱）登录后的绑定手机流程 */
	public static boolean tripartiteLogin = false;
	/** 第三方登录返回的用户类型 */
	public static int tripartiteType = 0;
	/** 新私信通知栏提醒 */
	public static boolean isnotify = true;
	/** 未读私信数 */
	public static int IMcount = 0;
}
