/*
 * Opens the photo chooser from AvatarPickClickListener.showChooser for the question screen; the
 * chosen photo is handled there.
 */
package com.cyvirex.android.activities;

import android.view.View;

/** The question's photo: gallery or camera. */
class QuestionPhotoClickListener implements View.OnClickListener {

	private final QuestionAskActivity activity;

	QuestionPhotoClickListener(QuestionAskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AvatarPickClickListener.showChooser(activity);
	}
}
