package com.cyvirex.android.views;

import android.support.v4.view.ViewPager;

/**
 * Page changes of an MDTabPagerView: the tab strip follows and the tab change listener is told.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	private final MDTabPagerView pagerView;

	TabPageChangeListener(MDTabPagerView pagerView, byte mode) {
		this.pagerView = pagerView;
	}

	@Override
	public void onPageSelected(int position) {
		pagerView.selectTab(position);
		if (pagerView.tabChangeListener != null) {
			pagerView.tabChangeListener.onTabChanged(position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
