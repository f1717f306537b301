/*
 * Opens the evaluation list through an intent action string and passes the member held by the
 * detail screen's controller under an extra key equal to that action.
 */
package com.cyvirex.android.activities;

import android.content.Intent;
import android.view.View;

/** The evaluation count: the stylist's evaluations. */
class CommentCountClick implements View.OnClickListener {

	private final StylistDetailActivity activity;

	CommentCountClick(StylistDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent("com.cyvirex.android.EntryEvaluateList");
		intent.putExtra("com.cyvirex.android.EntryEvaluateList", activity.memberController.getMember());
		activity.startActivity(intent);
	}
}
