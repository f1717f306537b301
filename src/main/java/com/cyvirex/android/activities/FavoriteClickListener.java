/*
 * Toggles the like of the twitter shown in the image viewer and shows the loading dialog.
 */
package com.cyvirex.android.activities;

import android.view.View;

import com.cyvirex.android.model.MmdAppTwitter;
import com.cyvirex.android.util.NetworkUtils;

/** Likes the current picture's twitter, or takes the like back. */
class FavoriteClickListener implements View.OnClickListener {

	private final ImageDetailActivity activity;

	FavoriteClickListener(ImageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MmdAppTwitter twitter = ImageClickListener.currentTwitter(activity);
		if (twitter != null && !NetworkUtils.isActionBlocked(activity)) {
			// Any isFavorite value other than 1 asks for a like; 1 asks to take it back.
			activity.controller.setFavorite(twitter, twitter.getIsFavorite() != 1);
			activity.loadingDialog.show();
		}
	}
}
