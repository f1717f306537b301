package com.cyvirex.android.activities;

import android.view.View;
import android.view.animation.Animation;

/** When the hiding animation of the bottomBar ends, the bar goes away (unless shown again meanwhile). */
class FadeOutAnimationListener implements Animation.AnimationListener {

	private final ImageDetailActivity activity;

	FadeOutAnimationListener(ImageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (!activity.viewHolder.isBarVisible) {
			activity.viewHolder.bottomBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
