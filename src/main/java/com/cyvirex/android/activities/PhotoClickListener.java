package com.cyvirex.android.activities;

import android.view.View;

/**
 * The photo of a new post: gallery or camera. A share or reshare keeps the picture it was given.
 */
class PhotoClickListener implements View.OnClickListener {

	private final PublishWorkActivity activity;

	PhotoClickListener(PublishWorkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.publishType == 0 && activity.sharedWork == null) {
			AvatarPickClickListener.showChooser(activity);
		}
	}
}
