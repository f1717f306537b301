package com.cyvirex.android.utils;

/**
 * 全局常量
 */
public class Const {
	/** 接口服务器地址（默认是本机的替身服务器） */
	public static String API_BASE_URL = "http://127.0.0.1:18080/";
	/** 新版本安装包下载地址，由更新接口返回 */
	public static String UPDATE_DOWNLOAD_URL = "";
	/** 发布作品时最多可选的图片数 */
	public static int PICK_MAX_COUT = 6;
}
