package com.cyvirex.android.controller;

/**
 * Told by a controller that shown data changed in place (a like toggled before the server
 * answered). Screens name the one method three ways and implement one; the others hand on to it.
 */
public interface ActivityCallback {

	default void refreshAdapter() {
		refreshCurrentItem();
	}

	default void refreshCurrentItem() {
		onDataChanged();
	}

	default void onDataChanged() {
		refreshAdapter();
	}
}
