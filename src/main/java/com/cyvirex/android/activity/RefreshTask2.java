/*
 * Like the load-more task, but it resets pageIndex to 1 instead of bumping it, and stops the
 * refresh spinner instead.
 */
package com.cyvirex.android.activity;

/**
 * 门店列表下拉刷新：不弹加载框地重新请求第一页，然后收起下拉圈。
 */
class RefreshTask2 implements Runnable {
	private final MenuEntranceStoreActivity activity;

	RefreshTask2(MenuEntranceStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.dialogSuppressed = true;
		activity.pageIndex = 1;
		activity.requestStores(activity.pageIndex);
		activity.refreshLayout.setRefreshing(false);
	}
}
