package com.cyvirex.android.activities;

/** Pull to refresh on the drafts: reread the draft box and close the header. */
class RefreshRunnable implements Runnable {

	private final DraftsListActivity activity;

	RefreshRunnable(DraftsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshing = true;
		PostResultReceiver.reload(activity);
		activity.listView.onRefreshComplete();
		activity.refreshing = false;
	}
}
