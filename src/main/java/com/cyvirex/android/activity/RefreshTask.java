/*
 * Reads the keyword from the search box rather than the stored one. It resets the page to 1 and
 * holds the loading flag only while searchHairstyles is called.
 */
package com.cyvirex.android.activity;

/**
 * 搜索页下拉刷新：按输入框里的关键字不弹加载框地重新搜第一页，然后收起下拉圈。
 */
class RefreshTask implements Runnable {
	private final HomePageSearchActivity activity;

	RefreshTask(HomePageSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.keyword = activity.searchEdit.getText().toString();
		activity.loading = true;
		activity.pageIndex = 1;
		activity.searchHairstyles(activity.pageIndex);
		activity.loading = false;
		activity.refreshLayout.setRefreshing(false);
	}
}
