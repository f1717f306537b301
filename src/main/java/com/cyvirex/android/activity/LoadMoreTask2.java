/*
 * Works only on the store activity's fields: the flag is raised before requestStores so that call
 * skips its dialog, and pageIndex moves, say, from 2 to 3.
 */
package com.cyvirex.android.activity;

/**
 * 门店列表上拉加载：不弹加载框地请求下一页，然后收起加载提示。
 */
class LoadMoreTask2 implements Runnable {
	private final MenuEntranceStoreActivity activity;

	LoadMoreTask2(MenuEntranceStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.dialogSuppressed = true;
		activity.pageIndex++;
		activity.requestStores(activity.pageIndex);
		activity.refreshLayout.setLoading(false);
	}
}
