package com.cyvirex.android.activities;

import android.view.View;

/** The top bar closes the picture viewer. */
class ImageDetailBackListener implements View.OnClickListener {

	private final ImageDetailActivity activity;

	ImageDetailBackListener(ImageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
