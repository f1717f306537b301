/*
 * A Runnable that asks the online config agent to refresh for the application and then raises the
 * shared static isUpdated flag.
 */
package com.cyvirex.android.activity;

import com.umeng.onlineconfig.OnlineConfigAgent;

/**
 * 启动时在后台取一次在线参数（首页据此判断是否强制更新），取完记下 isUpdated。
 */
class StartupTask implements Runnable {
	private final MmdApplication application;

	StartupTask(MmdApplication application) {
		this.application = application;
	}

	@Override
	public void run() {
		OnlineConfigAgent.getInstance().updateOnlineConfig(application);
		MmdApplication.isUpdated = true;
	}
}
