/*
 * Reloads the store list when a different area is picked in the spinner.
 */
package com.cyvirex.android.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cyvirex.android.utils.CityUtils;

/**
 * 门店列表的城区选择：“全部”按整个城市查，其它按该区查；编码变了才从第一页重新加载。
 */
class CitySelectListener implements AdapterView.OnItemSelectedListener {
	private final MenuEntranceStoreActivity activity;

	CitySelectListener(MenuEntranceStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		String city = activity.cityText.getText().toString();
		String code;
		// Position 0 stands for the whole city, so cityAreas must keep that entry at index 0 for
		// the other positions to line up.
		if (position == 0) {
			code = CityUtils.getcityCode(city);
		} else {
			code = CityUtils.getcityCode(city, activity.cityAreas.get(position));
		}
		// Spinners also fire this on first layout; the comparison stops a repeat request for the
		// same code.
		if (!code.equals(activity.cityCode)) {
			activity.cityCode = code;
			// A new area starts again from page 1, with the loading dialog allowed again.
			activity.pageIndex = 1;
			activity.dialogSuppressed = false;
			activity.requestStores(activity.pageIndex);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
