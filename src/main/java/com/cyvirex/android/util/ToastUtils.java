/*
 * Shows short toasts through the context from ResourceUtils. Every overload ends in show(String),
 * which skips any text that StringUtils.isEmpty rejects.
 */
package com.cyvirex.android.util;

import android.widget.Toast;

/**
 * Short toasts on the application context.
 */
public class ToastUtils {

	public static void show(String text) {
		if (!StringUtils.isEmpty(text)) {
			Toast.makeText(ResourceUtils.getContext(), text, Toast.LENGTH_SHORT).show();
		}
	}

	public static void show(int resId) {
		// An unknown resId makes getString throw Resources.NotFoundException before any toast is
		// made.
		show(ResourceUtils.getContext().getString(resId));
	}

	public static void showText(String text) {
		show(text);
	}

	public static void showToast(String text) {
		show(text);
	}

	public static void showToast(int resId) {
		show(resId);
	}

	public static void showToastRes(int resId) {
		show(resId);
	}

	public static void showResource(int resId) {
		show(resId);
	}
}
