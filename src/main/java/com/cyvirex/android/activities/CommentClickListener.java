/*
 * Asks ImageClickListener.currentTwitter for the twitter of the picture on screen and opens its
 * detail page; when that returns null, the tap does nothing.
 */
package com.cyvirex.android.activities;

import android.view.View;

import com.cyvirex.android.model.MmdAppTwitter;
import com.cyvirex.android.util.NetworkUtils;

/** Opens the current picture's twitter with the comment box focused. */
class CommentClickListener implements View.OnClickListener {

	private final ImageDetailActivity activity;

	CommentClickListener(ImageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MmdAppTwitter twitter = ImageClickListener.currentTwitter(activity);
		if (twitter != null) {
			NetworkUtils.openTwitterDetail(activity, twitter, true, 0);
		}
	}
}
