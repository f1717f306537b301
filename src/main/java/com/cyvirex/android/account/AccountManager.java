/*
 * Static helpers for the private-message account in the EaseMob chat SDK. They log in, create an
 * account and then log in, log in again after a password change, log out, and read the unread
 * count.
 */
package com.cyvirex.android.account;

import com.cyvirex.android.utils.LogUtils;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;

/**
 * 私信（环信）账号：和应用账号同名同密码。登录、注册、改密码后重新登录、退出，以及未读私信数。
 */
public class AccountManager {

	/**
	 * 登录私信账号（异步）
	 */
	public static void Login(final String user, String password) {
		EMChatManager.getInstance().login(user, password, new EMCallBack() {
			@Override
			public void onSuccess() {
				// Conversations are loaded only once login has succeeded; failures are just
				// logged.
				EMChatManager.getInstance().loadAllConversations();
			}

			@Override
			public void onError(int code, String message) {
				LogUtils.e("私信登录失败", user + ": " + code + " " + message);
			}

			@Override
			public void onProgress(int progress, String status) {
				LogUtils.d("私信登录", status);
			}
		});
	}

	/**
	 * 注册私信账号（在后台线程），成功后登录
	 */
	public static void register(final String user, final String password) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Runs on its own thread; Login is reached only if account creation threw no
					// exception.
					EMChatManager.getInstance().createAccountOnServer(user, password);
					Login(user, password);
				} catch (EaseMobException e) {
					LogUtils.e("私信注册失败", user + ": " + e.getMessage());
				}
			}
		}).start();
	}

	/**
	 * 密码改了以后用新密码重新登录
	 */
	public static void updatePSW(String user, String password) {
		// Logs out first so the following login uses the new password.
		EMChatManager.getInstance().logout();
		Login(user, password);
	}

	public static void logOut() {
		EMChatManager.getInstance().logout();
	}

	/**
	 * 未读私信数
	 */
	public static int loadConversationList() {
		return EMChatManager.getInstance().getUnreadMsgsCount();
	}
}
