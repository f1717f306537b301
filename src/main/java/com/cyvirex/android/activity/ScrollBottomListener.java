/*
 * Reacts only to reaching the bottom. The activity's loading flag keeps a later bottom event from
 * requesting another page while the flag is set.
 */
package com.cyvirex.android.activity;

import android.view.View;

import com.cyvirex.android.widget.BottomScrollView;

/**
 * 潮流发型页滚到底部：没有正在加载时显示底部提示并加载下一页（不弹加载框），然后按上一页是否满页隐藏底部。
 */
class ScrollBottomListener implements BottomScrollView.OnScrollToBottomListener {
	private final TideHairstyleActicity activity;

	ScrollBottomListener(TideHairstyleActicity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollBottomListener(boolean isBottom) {
		if (!isBottom) {
			return;
		}
		// Set here; clearing it is left to the activity.
		if (!activity.loading) {
			activity.loading = true;
			activity.footerLayout.setVisibility(View.VISIBLE);
			activity.pageIndex++;
			activity.loadingShown = true;
			activity.loadWorks(activity.categoryId, activity.pageIndex);
		}
		// Called on every bottom event, even when a load was already running.
		activity.hideFooter();
	}
}
