/*
 * Hides the footer when run, for posting with a delay.
 */
package com.cyvirex.android.activity;

import android.view.View;

/**
 * 潮流发型页：延时隐藏底部“加载中”。
 */
class DelayedFooterRunnable implements Runnable {
	private final TideHairstyleActicity activity;

	DelayedFooterRunnable(TideHairstyleActicity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.footerLayout.setVisibility(View.GONE);
	}
}
