package com.cyvirex.android.activities;

import com.cyvirex.android.views.TabChangeListener;

/** Another subject channel is shown: it becomes current and shows its subjects (or loads them). */
class SubjectTabChangeListener implements TabChangeListener {

	private final DIYSubjectListActivity activity;

	SubjectTabChangeListener(DIYSubjectListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(int index) {
		activity.currentTab = index;
		activity.loadCurrentTab(true, true);
	}
}
