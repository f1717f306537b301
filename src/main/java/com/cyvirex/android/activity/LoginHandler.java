/*
 * Turns each message's what code into one step of the Weibo login. Code 1 carries the user ID as
 * its obj and starts the binding query; codes 2 and 3 only show a toast; any other code is
 * ignored.
 */
package com.cyvirex.android.activity;

import android.os.Handler;
import android.os.Message;

import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.ToastUtils;

/**
 * 登录页：把微博授权的结果（来自 ShareListener 的后台线程）带回主线程。授权成功后用微博 ID 查询是否已绑定，
 * 回复走 requestCodeTripartite；失败或取消给出提示。
 */
class LoginHandler extends Handler {
	/**
	 * These are the three codes ShareListener posts, and they must match the cases in
	 * handleMessage.
	 */
	static final int MSG_AUTH_COMPLETE = 1;
	static final int MSG_AUTH_ERROR = 2;
	static final int MSG_AUTH_CANCEL = 3;

	private final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_AUTH_COMPLETE:
			// Stored on the activity before the request is sent, so whatever handles the reply can
			// read it.
			activity.sinaId = (String) msg.obj;
			activity.dialog.show();
			ApiRequest.getCommonSinaLogin(activity, activity.requestCodeTripartite, activity.sinaId);
			break;
		case MSG_AUTH_ERROR:
			ToastUtils.toast(activity, "微博授权失败");
			break;
		case MSG_AUTH_CANCEL:
			ToastUtils.toast(activity, "已取消微博授权");
			break;
		default:
			break;
		}
	}
}
