package com.cyvirex.android.activities;

/** Another reservation tab is shown: it becomes current and shows (or loads) its list. */
class TabChangeListener implements com.cyvirex.android.views.TabChangeListener {

	private final HaircutInformationListActivity.HaircutInformationListFragment fragment;

	TabChangeListener(HaircutInformationListActivity.HaircutInformationListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTabChanged(int index) {
		fragment.tabIndex = index;
		if (fragment.tabViews.get(index).getController().getItems() == null) {
			fragment.tabViews.get(index).loadPage(-1);
		}
		HaircutInformationListActivity.HaircutInformationListFragment.refreshCurrentList(fragment);
	}
}
