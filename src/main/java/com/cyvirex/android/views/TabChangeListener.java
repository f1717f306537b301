package com.cyvirex.android.views;

/**
 * Told by MDTabPagerView when another page (tab) is shown.
 */
public interface TabChangeListener {

	void onTabChanged(int index);
}
