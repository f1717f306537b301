/*
 * Copies the selected work's praise, collect and inform states, plus its ID and type, into the
 * detail activity's fields. It mirrors the three states into the icons' tags before
 * updateActionIcons runs.
 */
package com.cyvirex.android.activity;

import android.support.v4.view.ViewPager;

/**
 * 作品图片翻页：记下当前页，有作品列表时换成该作品（赞、收藏、举报针对它）及其赞、收藏、举报状态。
 */
class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
	private final HairdoWorkInfoActivity activity;

	PhotoPageChangeListener(HairdoWorkInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// Recorded even without a works list.
		activity.currentIndex = position;
		// A null list, or a page beyond its end, leaves the previous work's states in place.
		if (activity.worksList != null && position < activity.worksList.size()) {
			activity.praised = activity.worksList.get(position).praiseStatus;
			activity.collected = activity.worksList.get(position).collectStatus;
			activity.informed = activity.worksList.get(position).informStatus;
			activity.worksId = String.valueOf(activity.worksList.get(position).worksId);
			activity.worksType = activity.worksList.get(position).worksType;
			activity.praiseIcon.setTag(activity.praised);
			activity.collectIcon.setTag(activity.collected);
			activity.informIcon.setTag(activity.informed);
			activity.updateActionIcons();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
