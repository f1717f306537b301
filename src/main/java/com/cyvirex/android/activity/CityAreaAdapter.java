/*
 * Area spinner adapters that just pass their lists on to SpinnerTextAdapter.
 */
package com.cyvirex.android.activity;

import android.content.Context;

import java.util.List;

/**
 * 城区下拉框：门店列表页与兼职服务点页的“全部 + 各区”。
 */
class CityAreaAdapter extends SpinnerTextAdapter {

	CityAreaAdapter(MenuEntranceStoreActivity owner, Context context, int resource, List<String> areas) {
		// Here one list is passed as both display and value list.
		super(owner, context, resource, areas, areas, null);
	}

	CityAreaAdapter(ServicePointActivity owner, Context context, int resource, List<String> areas,
			List<String> names) {
		// The service-point form takes a separate names list.
		super(owner, context, resource, areas, names, null);
	}
}
