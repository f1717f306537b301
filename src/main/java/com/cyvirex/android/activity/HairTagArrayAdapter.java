/*
 * Hair-tag spinner adapter passing one list as both lists.
 */
package com.cyvirex.android.activity;

import android.content.Context;

import java.util.List;

/**
 * 个人资料页的擅长标签下拉框。
 */
class HairTagArrayAdapter extends SpinnerTextAdapter {

	HairTagArrayAdapter(MenuPersonalDataActivity2 owner, Context context, int resource, List<String> tags) {
		super(owner, context, resource, tags, tags, null);
	}
}
