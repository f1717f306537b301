/*
 * Opens the report screen through an implicit intent for the twitter the detail screen currently
 * shows, carried as an extra under the same action string.
 */
package com.cyvirex.android.activities;

import android.content.Intent;
import android.view.View;

import com.cyvirex.android.model.MmdAppTwitter;
import com.cyvirex.android.util.NetworkUtils;

/** Opens the report screen for the current picture's twitter. */
class ReportClickListener implements View.OnClickListener {

	private final ImageDetailActivity activity;

	ReportClickListener(ImageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MmdAppTwitter twitter = ImageClickListener.currentTwitter(activity);
		// Nothing happens when no twitter is current or the network check blocks the action.
		if (twitter != null && !NetworkUtils.isActionBlocked(activity)) {
			// The action string also serves as the extra's key, so the receiving screen must read
			// the twitter under that same name.
			Intent intent = new Intent("com.cyvirex.android.EntryReportImage");
			intent.putExtra("com.cyvirex.android.EntryReportImage", twitter);
			activity.startActivity(intent);
		}
	}
}
