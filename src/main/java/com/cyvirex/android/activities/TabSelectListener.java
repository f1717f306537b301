package com.cyvirex.android.activities;

import android.view.View;

/** A tap on the tab already shown reloads its list. */
class TabSelectListener implements View.OnClickListener {

	private final HaircutInformationListActivity.HaircutInformationListFragment fragment;

	TabSelectListener(HaircutInformationListActivity.HaircutInformationListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.onRefresh();
	}
}
