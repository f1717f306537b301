/*
 * Each chip has its own listener holding the chip, its remove icon and the shop ID. One click
 * undoes the selection in three places: the chip's parent view, selectedPoints and
 * selectedIndexes.
 */
package com.cyvirex.android.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 已选兼职服务点的“×”：去掉这个标签，并把该门店从已选列表中移除。
 */
class PointRemoveListener implements View.OnClickListener {
	private final ServicePointActivity activity;
	private final LinearLayout chip;
	private final ImageView removeIcon;
	private final long shopId;

	PointRemoveListener(ServicePointActivity activity, LinearLayout chip, ImageView removeIcon, long shopId) {
		this.activity = activity;
		this.chip = chip;
		this.removeIcon = removeIcon;
		this.shopId = shopId;
	}

	@Override
	public void onClick(View v) {
		// A chip that is already detached has no parent, so a second click skips the view removal.
		ViewGroup parent = (ViewGroup) chip.getParent();
		if (parent != null) {
			parent.removeView(chip);
		}
		// Only the first entry with this shop ID is removed.
		for (int i = 0; i < activity.selectedPoints.size(); i++) {
			if (activity.selectedPoints.get(i).shopId == shopId) {
				activity.selectedPoints.remove(i);
				break;
			}
		}
		// getTag() returns Object, so the entry equal to the tag is removed, not an entry at a
		// position.
		activity.selectedIndexes.remove(removeIcon.getTag());
	}
}
