package com.cyvirex.android.activities;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

/** Face-shape buttons: each tag is one bit of hairFace; the last chosen face cannot be cleared. */
class FaceOptionClickListener implements View.OnClickListener {

	private final PublishWorkActivity activity;
	private final List<ImageView> faceViews;

	FaceOptionClickListener(PublishWorkActivity activity, List<ImageView> faceViews) {
		this.activity = activity;
		this.faceViews = faceViews;
	}

	@Override
	public void onClick(View v) {
		activity.publishWork.setHairFaceForBarberOriginalWork((Integer) v.getTag());
		PublishWorkActivity.updateFaceImages(activity.publishWork.getHairFace(), faceViews);
	}
}
