package com.cyvirex.android.activities;

import com.cyvirex.android.R;
import com.cyvirex.android.views.TabChangeListener;

import android.widget.TextView;

/** Swiping to the other waterfall tab makes it current, shows its works and marks its toggle. */
class PagerChangeListener implements TabChangeListener {

	private final HairStyleWaterFallActivity activity;

	PagerChangeListener(HairStyleWaterFallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(int index) {
		activity.currentTab = index;
		TextView left = (TextView) activity.findViewById(R.id.top_tab_left);
		TextView right = (TextView) activity.findViewById(R.id.top_tab_right);
		if (left != null && right != null) {
			HairStyleWaterFallActivity.updateToggleState(activity, left, right, index == 1);
		}
		activity.refreshCurrentTab();
	}
}
