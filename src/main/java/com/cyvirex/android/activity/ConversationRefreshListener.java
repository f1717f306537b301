/*
 * Reloads the conversation fragment and stops the pull-to-refresh spinner.
 */
package com.cyvirex.android.activity;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 私信列表的下拉刷新：重新读取会话列表，然后收起下拉圈。
 */
class ConversationRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	private final CallRecordsActivity activity;

	ConversationRefreshListener(CallRecordsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.conversationFragment.refresh();
		// The spinner is stopped as soon as refresh() returns.
		activity.refreshLayout.setRefreshing(false);
	}
}
