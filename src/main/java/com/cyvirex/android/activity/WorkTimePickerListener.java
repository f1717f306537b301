/*
 * Receives the picker dialog's chosen string and writes it as is into the activity's workTimeView;
 * nothing is parsed or checked here.
 */
package com.cyvirex.android.activity;

import com.cyvirex.android.view.WorkTimePickerDialog;

/**
 * 工作时间选择：把选好的时间段填入工作时间栏。
 */
class WorkTimePickerListener implements WorkTimePickerDialog.OnWorkTimePickerListener {
	private final MenuPersonalDataActivity2 activity;

	WorkTimePickerListener(MenuPersonalDataActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onWorkTimePicker(String workTime) {
		activity.workTimeView.setText(workTime);
	}
}
