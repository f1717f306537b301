/*
 * Runs as the start screen's delayed task; the finishing check stops it from acting on a screen
 * that is already closing.
 */
package com.cyvirex.android.activity;

import com.cyvirex.android.utils.UserUtils;

/**
 * 启动页停留 3 秒后：记下是否要先看引导页（引导页还没看完过就要看），然后自动登录。
 */
class StartDelayRunnable implements Runnable {
	/** 引导页看完后记为 "1" */
	static final String KEY_GUIDE_SHOWN = "guideShown";
	private final StartActivity activity;

	StartDelayRunnable(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isFinishing()) {
			return;
		}
		// Any stored value other than "1", including no value at all, means the guide is shown;
		// showGuide is set before autoLogin is called.
		activity.showGuide = !"1".equals(UserUtils.getSharedPreferences(activity, KEY_GUIDE_SHOWN));
		activity.autoLogin();
	}
}
