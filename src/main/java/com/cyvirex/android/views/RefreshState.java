package com.cyvirex.android.views;

/**
 * Header state of a PullToRefreshListView: pulled below, pulled past the threshold, refreshing.
 */
enum RefreshState {
	PULLDOWN, RELEASE, UPDATING
}
