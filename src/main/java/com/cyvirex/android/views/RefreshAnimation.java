/*
 * Animates a pull-to-refresh header by rewriting layout params on each frame. The header height
 * moves linearly with interpolated time from its starting height to the target. The header
 * container's top margin follows at that height minus the pull threshold, so the container slides
 * down from above, and it is hidden once the height reaches zero.
 */
package com.cyvirex.android.views;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * Moves the refresh header of a PullToRefreshListView from its present height to a target height
 * in 300 ms (the threshold while refreshing, 0 to close).
 */
class RefreshAnimation extends Animation {

	private final PullToRefreshListView list;
	private final int from;
	private final int to;

	RefreshAnimation(PullToRefreshListView list, int targetHeight) {
		this.list = list;
		ViewGroup.LayoutParams lp = list.headerView.getLayoutParams();
		// The start height is read once, here. Missing params, or a negative height such as
		// WRAP_CONTENT (-2), count as 0.
		this.from = lp == null ? 0 : Math.max(lp.height, 0);
		this.to = targetHeight;
		setDuration(300);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Example: from 0 to 120 at time 0.5 gives 60; with a threshold of 120, the top margin
		// becomes -60.
		int height = (int) (from + (to - from) * interpolatedTime);
		ViewGroup.LayoutParams lp = list.headerView.getLayoutParams();
		if (lp == null) {
			return;
		}
		lp.height = height;
		list.headerView.setLayoutParams(lp);
		// The cast requires the container to sit in a LinearLayout.
		LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) list.headerContainer.getLayoutParams();
		lp2.topMargin = height - list.pullThreshold;
		list.headerContainer.setLayoutParams(lp2);
		list.headerContainer.setVisibility(height <= 0 ? View.GONE : View.VISIBLE);
	}
}
