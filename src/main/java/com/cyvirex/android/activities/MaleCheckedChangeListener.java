package com.cyvirex.android.activities;

import android.widget.CompoundButton;

/** Checking "Male" unchecks "Female": the two boxes act as one choice. */
class MaleCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	private final RegisterEmailActivity activity;

	MaleCheckedChangeListener(RegisterEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.femaleCheckBox.setChecked(false);
		}
	}
}
