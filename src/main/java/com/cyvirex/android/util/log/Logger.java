/*
 * Writes to Android logcat: both debug overloads log at debug level, and log() logs at info level.
 */
package com.cyvirex.android.util.log;

import android.util.Log;

/**
 * Debug log of the activities/ family.
 */
public class Logger {

	public static void debug(String tag, String message) {
		Log.d(tag, message);
	}

	public static void debug(String tag, String format, Object... args) {
		// The formatting runs before Log.d, so a mismatched format throws here.
		Log.d(tag, String.format(format, args));
	}

	public static void log(String tag, String message) {
		Log.i(tag, message);
	}
}
