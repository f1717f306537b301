/*
 * Passes the store list as the adapter's items and the names as its texts, together with the
 * spinner. The base class therefore fills in text only for the selected position.
 */
package com.cyvirex.android.activity;

import android.content.Context;
import android.widget.Spinner;

import java.util.List;

/**
 * 任职门店下拉框：收起时只显示选中的门店名。
 */
class ServicePointSpinnerAdapter extends SpinnerTextAdapter {

	ServicePointSpinnerAdapter(MenuMyServicePointAllActivity owner, Context context, int resource,
			List<String> shops, List<String> names, Spinner spinner) {
		super(owner, context, resource, shops, names, spinner);
	}
}
