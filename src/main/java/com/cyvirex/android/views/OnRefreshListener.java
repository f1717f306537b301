package com.cyvirex.android.views;

/**
 * The screens' name for the listener a PullToRefreshListView tells when it refreshes.
 */
public interface OnRefreshListener extends RefreshListener {
}
