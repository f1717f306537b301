package com.cyvirex.android.activities;

import android.view.View;
import android.widget.TextView;

/**
 * The two tabs (their tags are 0 and 1): the tapped one becomes the selected tab; a tab that has
 * shown nothing yet loads its first page.
 */
class MemberTabClickListener implements View.OnClickListener {

	private final MemberListActivity activity;
	private final TextView firstTab;
	private final TextView secondTab;

	MemberTabClickListener(MemberListActivity activity, TextView firstTab, TextView secondTab) {
		this.activity = activity;
		this.firstTab = firstTab;
		this.secondTab = secondTab;
	}

	@Override
	public void onClick(View v) {
		int tab = (Integer) v.getTag();
		if (tab == activity.selectedTab) {
			return;
		}
		activity.selectedTab = tab;
		activity.updateTabStyle(firstTab, secondTab);
		if ((tab == 0 ? activity.firstAdapter : activity.secondAdapter) == null) {
			activity.loadPage(0);
		}
	}
}
