package com.cyvirex.android.activities;

import android.view.View;

/** Back button of the top bar: closes the screen. */
class DefaultBackListener implements View.OnClickListener {

	private final BaseActivity activity;

	DefaultBackListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
