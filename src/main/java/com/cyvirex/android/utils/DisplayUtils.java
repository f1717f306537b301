/*
 * Returns the display density scale factor from the context's display metrics.
 */
package com.cyvirex.android.utils;

import android.content.Context;

/**
 * 屏幕参数
 */
public class DisplayUtils {

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}
}
