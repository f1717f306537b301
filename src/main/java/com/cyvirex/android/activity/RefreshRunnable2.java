/*
 * Resets pageIndex to 1 and sets loadingShown before calling loadWorks. It then stops the spinner
 * straight after the request starts.
 */
package com.cyvirex.android.activity;

/**
 * 潮流发型页的下拉刷新：从第一页重新加载当前分类（下拉圈代替加载框），然后收起下拉圈。
 */
class RefreshRunnable2 implements Runnable {
	private final TideHairstyleActicity activity;

	RefreshRunnable2(TideHairstyleActicity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.pageIndex = 1;
		activity.loadingShown = true;
		activity.loadWorks(activity.categoryId, activity.pageIndex);
		activity.refreshLayout.setRefreshing(false);
	}
}
