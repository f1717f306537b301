/*
 * Stand-in for the Easemob chat SDK's com.easemob.EMCallBack (served by no registry): told how an
 * asynchronous chat call (log-in, send) ended. Called on a background thread.
 */
package com.easemob;

public interface EMCallBack {
	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
