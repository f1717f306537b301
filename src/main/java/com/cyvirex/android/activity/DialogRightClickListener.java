/*
 * Acts on the prompt's confirm button according to which request opened it.
 */
package com.cyvirex.android.activity;

import android.view.View;

import cn.sharesdk.framework.ShareSDK;

import com.cyvirex.android.view.TipsDialog;

/**
 * 微博/邮箱登录提示框的确定键：微博时清掉旧授权并重新授权新浪微博，邮箱时打开邮箱登录页。
 */
class DialogRightClickListener implements View.OnClickListener {
	private final LoginActivity activity;
	private final int requestCode;
	private final TipsDialog dialog;

	DialogRightClickListener(LoginActivity activity, int requestCode, TipsDialog dialog) {
		this.activity = activity;
		this.requestCode = requestCode;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// Only requestCodeWeibo leads to the Weibo path; every other code opens the email login
		// page.
		if (requestCode == activity.requestCodeWeibo) {
			// The "SinaWeibo" platform is handed to logoutPlatform, which clears its earlier
			// login.
			activity.logoutPlatform(ShareSDK.getPlatform(activity, "SinaWeibo"));
		} else {
			activity.openActivity(LoginEmailActivity.class, null);
		}
	}
}
