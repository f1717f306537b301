/*
 * Click listener that asks TalentListActivity.refreshTalents to load a new group of stylists for
 * its activity.
 */
package com.cyvirex.android.activities;

import android.view.View;

/** "换一组": loads another group of star stylists. */
class RefreshClick implements View.OnClickListener {

	private final TalentListActivity activity;

	RefreshClick(TalentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		TalentListActivity.refreshTalents(activity);
	}
}
