/*
 * Stores the nationality chosen in the spinner.
 */
package com.cyvirex.android.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 个人资料页的国籍选择：记下选中的国籍，下拉框重建时据此恢复。
 */
class CountyItemSelectedListener implements AdapterView.OnItemSelectedListener {
	private final MenuPersonalDataActivity2 activity;

	CountyItemSelectedListener(MenuPersonalDataActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes countyList, so the spinner must show that list in the same order.
		activity.selectedCounty = activity.countyList.get(position);
	}

	/**
	 * With nothing selected, the last stored nationality is kept.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
