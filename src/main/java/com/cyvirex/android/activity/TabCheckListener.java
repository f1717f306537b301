/*
 * Maps the checked button to fashionType: 2 for the sculpt button and 1 for any other. It then
 * picks a tab at tabIndex, offset by 4 in mode 2.
 */
package com.cyvirex.android.activity;

import android.widget.RadioGroup;

import com.cyvirex.android.R;

/**
 * 潮流发型页“新发型 / 造型”切换：换到对应模式，从第一页加载当前标签的作品（造型的标签排在后 4 个）。
 */
class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
	private final TideHairstyleActicity activity;

	TabCheckListener(TideHairstyleActicity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.fashionType = checkedId == R.id.rbtn_fashion_sculpt ? 2 : 1;
		// Example: tabIndex 1 in mode 2 reads tabs[5]; if fewer tabs are loaded, the change only
		// updates fashionType and loads nothing.
		int tab = activity.tabIndex + (activity.fashionType == 2 ? 4 : 0);
		if (tab < activity.tabs.size()) {
			activity.categoryId = activity.tabs.get(tab).id;
			activity.pageIndex = 1;
			activity.loadingShown = false;
			activity.loadWorks(activity.categoryId, activity.pageIndex);
		}
	}
}
