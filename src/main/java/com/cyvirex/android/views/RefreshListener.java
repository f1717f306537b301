package com.cyvirex.android.views;

/**
 * Told when a pull-to-refresh list starts refreshing.
 */
public interface RefreshListener {

	void onRefresh();
}
