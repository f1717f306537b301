package com.cyvirex.android.util;

/**
 * String checks of the activities/ family; most of them are those of utils.StringUtils.
 */
public class StringUtils {

	public static boolean isEmpty(String str) {
		return com.cyvirex.android.utils.StringUtils.isEmptyString(str);
	}

	public static boolean isEqual(String a, String b) {
		return com.cyvirex.android.utils.StringUtils.isEqual(a, b);
	}

	public static boolean equals(String a, String b) {
		return isEqual(a, b);
	}

	/** Whether a request tag is the given one. */
	public static boolean isTag(String tag, String other) {
		return isEqual(tag, other);
	}

	public static boolean isPhoneNumber(String str) {
		return com.cyvirex.android.utils.StringUtils.isLeagelMobile(str);
	}

	/** Label of a haircut type, as the member model names it. */
	public static String format(int hairCutType) {
		return com.cyvirex.android.model.MmdAppMember.getHairCutDescription(hairCutType);
	}

	public static String formatTime(int unixSeconds) {
		return com.cyvirex.android.utils.StringUtils.getTimeDescription(unixSeconds);
	}
}
