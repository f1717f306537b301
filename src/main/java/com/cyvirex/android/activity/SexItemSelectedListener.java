/*
 * Maps the selected position straight into sexList, so that list must be the one the spinner's
 * adapter shows.
 */
package com.cyvirex.android.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 个人资料页的性别选择：记下选中的性别，下拉框重建时据此恢复。
 */
class SexItemSelectedListener implements AdapterView.OnItemSelectedListener {
	private final MenuPersonalDataActivity2 activity;

	SexItemSelectedListener(MenuPersonalDataActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedSex = activity.sexList.get(position);
	}

	/**
	 * Keeps the last choice when nothing is selected.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
