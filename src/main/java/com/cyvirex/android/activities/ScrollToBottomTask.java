package com.cyvirex.android.activities;

/** After a reload from the start, the list shows its first row again. */
class ScrollToBottomTask implements Runnable {

	private final TimeLineListActivity.TimeLineListFragment fragment;

	ScrollToBottomTask(TimeLineListActivity.TimeLineListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.listView != null) {
			fragment.listView.setSelection(0);
		}
	}
}
