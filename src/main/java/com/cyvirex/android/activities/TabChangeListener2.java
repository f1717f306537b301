package com.cyvirex.android.activities;

import com.cyvirex.android.views.TabChangeListener;

/** Another barber tab is shown: it becomes current and shows (or loads) its list. */
class TabChangeListener2 implements TabChangeListener {

	private final BarberInformationListActivity.BarberInformationListFragment fragment;

	TabChangeListener2(BarberInformationListActivity.BarberInformationListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTabChanged(int index) {
		fragment.tabIndex = index;
		fragment.loadTab(true, true);
	}
}
