package com.cyvirex.android.activities;

import android.view.View;

/** Back button of a top bar that has only a title: closes the screen. */
class SingleButtonListener implements View.OnClickListener {

	private final BaseActivity activity;

	SingleButtonListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
