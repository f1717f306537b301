package com.cyvirex.android.activities;

import android.view.View;

import com.cyvirex.android.model.MmdAppTwitter;
import com.cyvirex.android.util.NetworkUtils;

/** The like button on a twitter's detail: like, or take the like back. */
class FavoriteClickListener2 implements View.OnClickListener {

	private final TimeLineDetailActivity activity;

	FavoriteClickListener2(TimeLineDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!NetworkUtils.isActionBlocked(activity)) {
			MmdAppTwitter twitter = activity.controller.getTwitter();
			activity.twitterController.setFavorite(twitter, twitter.getIsFavorite() != 1);
			activity.progressDialog.show();
		}
	}
}
