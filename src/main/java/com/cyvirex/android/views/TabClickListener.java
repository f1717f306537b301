package com.cyvirex.android.views;

import android.view.View;

/**
 * A tab of an MDTabPagerView: shows its page, then tells the pager's tab select listener.
 */
class TabClickListener implements View.OnClickListener {

	private final MDTabPagerView pagerView;
	private final int index;

	TabClickListener(MDTabPagerView pagerView, int index) {
		this.pagerView = pagerView;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		pagerView.scrollToPage(index);
		if (pagerView.clickListener != null) {
			pagerView.clickListener.onClick(v);
		}
	}
}
