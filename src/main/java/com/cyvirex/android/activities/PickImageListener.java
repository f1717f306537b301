/*
 * Each tap hands the evaluation screen to AvatarPickClickListener.showChooser, the chooser the
 * publish screen's photo also opens.
 */
package com.cyvirex.android.activities;

import android.view.View;

/** The evaluation's own picture: gallery or camera. */
class PickImageListener implements View.OnClickListener {

	private final EvaluateDetailActivity activity;

	PickImageListener(EvaluateDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AvatarPickClickListener.showChooser(activity);
	}
}
