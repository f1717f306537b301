package com.cyvirex.android.views;

import android.view.View;

/**
 * "去看看其他城市吧" in the empty panel of a haircut list: handed to the pager's tab select
 * listener (the screen that owns the city choice), which tells it by the view id tv_nearby_city.
 */
class NearbyCityClickListener implements View.OnClickListener {

	private final MDTabPagerView pagerView;

	NearbyCityClickListener(MDTabPagerView pagerView) {
		this.pagerView = pagerView;
	}

	@Override
	public void onClick(View v) {
		if (pagerView.clickListener != null) {
			pagerView.clickListener.onClick(v);
		}
	}
}
