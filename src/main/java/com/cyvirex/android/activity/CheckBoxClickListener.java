/*
 * Keeps a project's selected flag in step with its checkbox and recalculates the total.
 */
package com.cyvirex.android.activity;

import android.view.View;
import android.widget.CheckBox;

/**
 * 下单页的项目勾选：tag 是 projectList 的下标，记下是否选中后重算金额。
 */
class CheckBoxClickListener implements View.OnClickListener {
	private final HairdoSubmitIndentActivity activity;

	CheckBoxClickListener(HairdoSubmitIndentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The tag must be an Integer set when the row was bound; any other tag fails this cast.
		int index = (Integer) v.getTag();
		activity.projectList.get(index).isOk = ((CheckBox) v).isChecked();
		// Recalculated after the flag changes so the new selection counts.
		activity.countMoney();
	}
}
