package com.cyvirex.android.activities;

import android.view.View;
import android.widget.CheckBox;

import java.util.List;

/**
 * Hair option boxes. Group 1 toggles a hair volume bit, group 2 a hair type bit, group 3 picks the
 * gender (first box 1, second box 2).
 */
class ShareOptionClickListener implements View.OnClickListener {

	private final PublishWorkActivity activity;
	private final int type;
	private final List<CheckBox> boxes;

	ShareOptionClickListener(PublishWorkActivity activity, int type, List<CheckBox> boxes) {
		this.activity = activity;
		this.type = type;
		this.boxes = boxes;
	}

	@Override
	public void onClick(View v) {
		int bit = (Integer) v.getTag();
		if (type == 1) {
			activity.publishWork.setHairVolumeForBarberOriginalWork(bit);
		} else if (type == 2) {
			activity.publishWork.setHairType(activity.publishWork.getHairType() ^ bit);
		} else if (type == 3) {
			activity.publishWork.setHairGender(bit == 1 ? 1 : 2);
		}
		activity.updateCheckStates(boxes, type);
	}
}
