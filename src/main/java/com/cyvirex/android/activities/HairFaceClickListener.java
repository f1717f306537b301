package com.cyvirex.android.activities;

import android.view.View;

/** The member's hair face line opens the name card to change it. */
class HairFaceClickListener implements View.OnClickListener {

	private final TwitterListWaterFallActivity activity;

	HairFaceClickListener(TwitterListWaterFallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showNameCardDialog();
	}
}
