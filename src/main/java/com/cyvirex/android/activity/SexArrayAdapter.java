/*
 * Uses the one list as both items and texts and passes no spinner, so every collapsed view gets
 * its text.
 */
package com.cyvirex.android.activity;

import android.content.Context;

import java.util.List;

/**
 * 个人资料页的性别下拉框。
 */
class SexArrayAdapter extends SpinnerTextAdapter {

	SexArrayAdapter(MenuPersonalDataActivity2 owner, Context context, int resource, List<String> sexes) {
		super(owner, context, resource, sexes, sexes, null);
	}
}
