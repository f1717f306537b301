/*
 * Starts the trend list screen by action name and passes the member held by the stylist page's
 * member controller under an extra keyed with the same action string.
 */
package com.cyvirex.android.activities;

import android.content.Intent;
import android.view.View;

/** The works count: the stylist's timeline. */
class TwitterCountClick implements View.OnClickListener {

	private final StylistDetailActivity activity;

	TwitterCountClick(StylistDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent("com.cyvirex.android.EntryTrendList");
		intent.putExtra("com.cyvirex.android.EntryTrendList", activity.memberController.getMember());
		activity.startActivity(intent);
	}
}
