package com.cyvirex.android.activities;

import android.view.View;

import com.cyvirex.android.model.MmdAppTwitter;
import com.cyvirex.android.util.NetworkUtils;

/**
 * The bottom bar: on a twitter's picture it opens that twitter's detail; on plain pictures it
 * hides the bars.
 */
class ImageDetailClickListener implements View.OnClickListener {

	private final ImageDetailActivity activity;

	ImageDetailClickListener(ImageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MmdAppTwitter twitter = ImageClickListener.currentTwitter(activity);
		if (twitter != null) {
			NetworkUtils.openTwitterDetail(activity, twitter, false, 0);
		} else {
			ImageDetailActivity.toggleBars(activity);
		}
	}
}
