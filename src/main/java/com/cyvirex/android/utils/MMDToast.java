/*
 * Shows short messages through one static Toast that is rebuilt on every call. toastExist cancels
 * any visible toast and creates a fresh one, so a new message replaces the old one immediately.
 * Gravity set by an earlier call never carries over to the next one.
 */
package com.cyvirex.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 消息提示工具类
 */
public final class MMDToast {
	private static Toast toast;

	private static int mDuration = Toast.LENGTH_SHORT;

	@SuppressLint("ShowToast")
	public static void init(Context context) {
		// The toast built here is discarded by the first show call, since every show method calls
		// toastExist.
		toast = Toast.makeText(context, "", mDuration);
	}

	public static void showToast(final String text) {
		if (!StringUtils.isEmptyString(text)) {
			toastExist();
			toast.setText(text);
			toast.setDuration(mDuration);
			toast.show();
		}
	}

	/**
	 * This parameter hides the static mDuration, so only this call uses the given duration.
	 */
	public static void showLongToast(final String text, int mDuration) {
		if (!StringUtils.isEmptyString(text)) {
			toastExist();
			toast.setText(text);
			toast.setDuration(mDuration);
			toast.show();
		}
	}

	public static void showToast(final int resId) {
		toastExist();
		toast.setText(resId);
		toast.setDuration(mDuration);
		toast.show();
	}

	public static void showToast(final String text, final int duration) {
		if (!StringUtils.isEmptyString(text)) {
			toastExist();

			toast.setDuration(duration);
			toast.setText(text);
			toast.show();
		}
	}

	@SuppressLint("ShowToast")
	private static void toastExist() {
		dismissToast();
		// Building from the application context here means init need not have been called first.
		toast = Toast.makeText(GlobalUtils.getApplicationContext(), "",
				Toast.LENGTH_SHORT);
	}

	public static void showCenterToast(final String text) {
		toastExist();

		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setText(text);
		toast.setDuration(mDuration);
		toast.show();
	}

	public static void showBottomToast(final String text) {
		toastExist();

		toast.setGravity(Gravity.BOTTOM, 0, 0);
		toast.setText(text);
		toast.setDuration(mDuration);
		toast.show();
	}

	public static void showTopToast(final String text) {
		toastExist();

		toast.setGravity(Gravity.TOP, 0, 0);
		toast.setText(text);
		toast.setDuration(mDuration);
		toast.show();
	}

	public static void dismissToast() {
		if (toast != null) {
			toast.cancel();
			toast = null;

		}

	}
}
