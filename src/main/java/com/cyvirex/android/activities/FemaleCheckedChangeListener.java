package com.cyvirex.android.activities;

import android.widget.CompoundButton;

/** Checking "Female" unchecks "Male": the two boxes act as one choice. */
class FemaleCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	private final RegisterEmailActivity activity;

	FemaleCheckedChangeListener(RegisterEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.maleCheckBox.setChecked(false);
		}
	}
}
