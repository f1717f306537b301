/*
 * Thin wrappers over resource lookups, together with the app's formatting and check helpers for
 * image keys, passwords, money, distances and screen size.
 */
package com.cyvirex.android.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 资源、图片地址和格式化
 */
public class ResourceUtils {

	public static String getStringResources(Context context, int resId) {
		return context.getResources().getString(resId);
	}

	public static float getDimensResources(Context context, int resId) {
		return context.getResources().getDimension(resId);
	}

	public static int getColorResources(Context context, int resId) {
		return context.getResources().getColor(resId);
	}

	public static ArrayList<String> getStringArrayList(Context context, int resId) {
		// The array is copied into a new ArrayList, so the caller can add or remove items, which
		// the fixed-size Arrays.asList view would not allow.
		return new ArrayList<String>(Arrays.asList(context.getResources().getStringArray(resId)));
	}

	/**
	 * 上传接口返回的图片 key 的访问地址；已经是完整地址的原样返回
	 */
	public static String getQiNiuImgUrl(String key) {
		if (key == null || key.length() == 0) {
			return "";
		}
		// A key that already has a scheme is returned unchanged, and any other key goes to
		// Api3Urls.imageUrl.
		if (key.startsWith("http://") || key.startsWith("https://") || key.startsWith("file://")) {
			return key;
		}
		return Api3Urls.imageUrl(key);
	}

	/**
	 * 密码只能是字母和数字，且两者都要有
	 */
	public static boolean isLetterDigit(String str) {
		if (str == null) {
			return false;
		}
		boolean isDigit = false;
		boolean isLetter = false;
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (Character.isDigit(c)) {
				isDigit = true;
			} else if (Character.isLetter(c)) {
				isLetter = true;
			}
		}
		// The loop requires at least one digit and one letter, and the regex then limits the
		// string to ASCII letters and digits. For example, "abc123" passes, while "abc" and
		// "ab_12" both fail.
		return isDigit && isLetter && str.matches("^[a-zA-Z0-9]+$");
	}

	/**
	 * 金额，两位小数
	 */
	public static String formatMoneyStr(float money) {
		// The decimal separator follows the default locale.
		return new DecimalFormat("0.00").format(money);
	}

	/**
	 * 距离（米）：不到 1000 米显示 "xxxm"，否则 "x.xkm"
	 */
	public static String formatDistanceStr(double meters) {
		if (meters < 1000) {
			// The cast truncates the value, so 999.9 gives "999m", while 1234 goes on to the next
			// branch and gives "1.2km".
			return (int) meters + "m";
		}
		return new DecimalFormat("0.0").format(meters / 1000) + "km";
	}

	/**
	 * 屏幕尺寸：type 0 为宽，其他为高（像素）
	 */
	public static int getScreenInfos(Activity activity, int type) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Any type other than 0 returns the height.
		return type == 0 ? metrics.widthPixels : metrics.heightPixels;
	}
}
