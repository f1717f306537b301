/*
 * Requests the next page of search results, then hides the loading footer.
 */
package com.cyvirex.android.activity;

/**
 * 搜索页上拉加载：不弹加载框地请求下一页，然后收起加载提示。
 */
class LoadMoreTask implements Runnable {
	private final HomePageSearchActivity activity;

	LoadMoreTask(HomePageSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loading = true;
		// The page number goes up first: from 1 the request asks for page 2.
		activity.pageIndex++;
		activity.searchHairstyles(activity.pageIndex);
		// The flag is cleared once searchHairstyles returns.
		activity.loading = false;
		activity.refreshLayout.setLoading(false);
	}
}
