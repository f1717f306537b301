/*
 * Nationality spinner adapter passing separate value and name lists.
 */
package com.cyvirex.android.activity;

import android.content.Context;

import java.util.List;

/**
 * 注册第二步的国籍下拉框。
 */
class CountySpinnerAdapter extends SpinnerTextAdapter {

	CountySpinnerAdapter(RegisterSecondStepActivity owner, Context context, int resource, List<String> counties,
			List<String> names) {
		super(owner, context, resource, counties, names, null);
	}
}
