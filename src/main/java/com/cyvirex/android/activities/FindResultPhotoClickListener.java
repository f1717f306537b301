/*
 * Opens the found question's picture in the image viewer as type 3, which the viewer treats as a
 * URL rather than a twitter, starting at position 0.
 */
package com.cyvirex.android.activities;

import android.view.View;

import com.cyvirex.android.util.ImageUrlUtil;

/** The found question's photo opens full screen. */
class FindResultPhotoClickListener implements View.OnClickListener {

	private final QuestionFindResultActivity activity;

	FindResultPhotoClickListener(QuestionFindResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ImageClickListener.openImageDetail(activity, 3,
				ImageUrlUtil.getImageUrl(activity.question.getImageId(), 3), 0);
	}
}
