/*
 * hasTag gates the first selection event: while it is false, that event only flips it to true and
 * selectedTagIndex keeps its value.
 */
package com.cyvirex.android.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 个人资料页的擅长标签选择：记下选中的位置（保存时用）。用户原有标签不在列表里时（hasTag 为 false），
 * 下拉框自动选中的第一项不算选择，要用户自己选。
 */
class TagItemSelectedListener implements AdapterView.OnItemSelectedListener {
	private final MenuPersonalDataActivity2 activity;

	TagItemSelectedListener(MenuPersonalDataActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (activity.hasTag) {
			// Every later selection, including a user's own pick of the first item, is recorded
			// here.
			activity.selectedTagIndex = position;
		} else {
			activity.hasTag = true;
		}
	}

	/**
	 * Nothing selected leaves the stored index unchanged.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
