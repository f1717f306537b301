/*
 * Copies the box's checked state into its tag as a Boolean on each tap; a CheckBox toggles before
 * its click listener runs, so the tag holds the new state.
 */
package com.cyvirex.android.activity;

import android.view.View;
import android.widget.CheckBox;

/**
 * 休息日勾选：把勾选状态记在复选框的 tag 里（保存时读 tag）。
 */
class WeekCheckBoxClickListener implements View.OnClickListener {
	private final MenuPersonalDataActivity2 activity;
	private final CheckBox checkBox;

	WeekCheckBoxClickListener(MenuPersonalDataActivity2 activity, CheckBox checkBox) {
		this.activity = activity;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View v) {
		checkBox.setTag(checkBox.isChecked());
	}
}
