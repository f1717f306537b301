package com.cyvirex.android.activities;

import android.view.View;
import android.view.animation.Animation;

/** When the hiding animation of the topBar ends, the bar goes away (unless shown again meanwhile). */
class FadeInAnimationListener implements Animation.AnimationListener {

	private final ImageDetailActivity activity;

	FadeInAnimationListener(ImageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (!activity.viewHolder.isBarVisible) {
			activity.viewHolder.topBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
