/*
 * Forwards each of the three ShareSDK outcomes as a message to the login activity's handler, so
 * the work runs on that handler's thread. Only completion carries data.
 */
package com.cyvirex.android.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * 微博授权回调（在后台线程）：把微博用户 ID 或失败/取消交给登录页的 handler。
 */
class ShareListener implements PlatformActionListener {
	private final LoginActivity activity;

	ShareListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// The user ID from the platform's stored data becomes the message obj, which LoginHandler
		// casts to String.
		activity.handler.obtainMessage(LoginHandler.MSG_AUTH_COMPLETE, platform.getDb().getUserId()).sendToTarget();
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		activity.handler.sendEmptyMessage(LoginHandler.MSG_AUTH_ERROR);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		activity.handler.sendEmptyMessage(LoginHandler.MSG_AUTH_CANCEL);
	}
}
