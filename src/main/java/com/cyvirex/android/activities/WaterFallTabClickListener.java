/*
 * Switches the waterfall screen between its two tabs, using the clicked view's Integer tag as the
 * tab index.
 */
package com.cyvirex.android.activities;

import android.view.View;
import android.widget.TextView;

/** The two toggle texts (tags 0 and 1) switch the waterfall tab. */
class WaterFallTabClickListener implements View.OnClickListener {

	private final HairStyleWaterFallActivity activity;
	private final TextView leftText;
	private final TextView rightText;

	WaterFallTabClickListener(HairStyleWaterFallActivity activity, TextView leftText, TextView rightText) {
		this.activity = activity;
		this.leftText = leftText;
		this.rightText = rightText;
	}

	@Override
	public void onClick(View v) {
		int tab = (Integer) v.getTag();
		// Tab 1 passes true to updateToggleState and tab 0 false; currentTab is stored before the
		// pager moves and before the refresh runs.
		HairStyleWaterFallActivity.updateToggleState(activity, leftText, rightText, tab == 1);
		activity.currentTab = tab;
		activity.pagerView.setCurrentTab(tab);
		activity.refreshCurrentTab();
	}
}
