/*
 * Opens the trend list by action, passing the stylist's member object under an extra named after
 * the action.
 */
package com.cyvirex.android.activities;

import android.content.Intent;
import android.view.View;

/** "All works": the stylist's timeline. */
class AllTwitterClick implements View.OnClickListener {

	private final StylistDetailActivity activity;

	AllTwitterClick(StylistDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent("com.cyvirex.android.EntryTrendList");
		intent.putExtra("com.cyvirex.android.EntryTrendList", activity.memberController.getMember());
		activity.startActivity(intent);
	}
}
