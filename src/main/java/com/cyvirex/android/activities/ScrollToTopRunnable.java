package com.cyvirex.android.activities;

/** A new group of talents starts from the top. */
class ScrollToTopRunnable implements Runnable {

	private final TalentListActivity activity;

	ScrollToTopRunnable(TalentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.listView.setSelection(0);
	}
}
