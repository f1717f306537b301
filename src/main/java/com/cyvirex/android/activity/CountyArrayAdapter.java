/*
 * Nationality spinner adapter passing one list as both its lists.
 */
package com.cyvirex.android.activity;

import android.content.Context;

import java.util.List;

/**
 * 个人资料页的国籍下拉框（编辑时用提示色布局）。
 */
class CountyArrayAdapter extends SpinnerTextAdapter {

	CountyArrayAdapter(MenuPersonalDataActivity2 owner, Context context, int resource, List<String> counties) {
		super(owner, context, resource, counties, counties, null);
	}
}
