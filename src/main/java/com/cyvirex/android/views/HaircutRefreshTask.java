package com.cyvirex.android.views;

/**
 * After page 0 is loaded again, the list goes back to its first row.
 */
class HaircutRefreshTask implements Runnable {

	private final HaircutInformationListView listView;

	HaircutRefreshTask(HaircutInformationListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		listView.setSelection(0);
	}
}
