package com.cyvirex.android.activities;

import android.view.View;

/** The left button of the waterfall's title bar goes back. */
class ButtonClickListener implements View.OnClickListener {

	private final TwitterListWaterFallActivity activity;

	ButtonClickListener(TwitterListWaterFallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
