/*
 * Declares a logging contract with five levels (v, d, i, w, e), each taking a tag and a message,
 * optionally a throwable, and returning an int.
 */
package com.cyvirex.android.photoview.log;

public interface Logger {

    int v(String TAG, String msg);

    int v(String TAG, String msg, Throwable tr);

    int d(String TAG, String msg);

    int d(String TAG, String msg, Throwable tr);

    int i(String TAG, String msg);

    int i(String TAG, String msg, Throwable tr);

    int w(String TAG, String msg);

    int w(String TAG, String msg, Throwable tr);

    int e(String TAG, String msg);

    int e(String TAG, String msg, Throwable tr);
}
