/*
 * Passes the same tags list as both of SpinnerTextAdapter's list arguments, with null as the last
 * argument.
 */
package com.cyvirex.android.activity;

import android.content.Context;

import java.util.List;

/**
 * 注册第二步的擅长标签下拉框。
 */
class TagSpinnerAdapter extends SpinnerTextAdapter {

	TagSpinnerAdapter(RegisterSecondStepActivity owner, Context context, int resource, List<String> tags) {
		super(owner, context, resource, tags, tags, null);
	}
}
