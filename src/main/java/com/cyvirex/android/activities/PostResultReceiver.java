/*
 * Broadcasts and direct calls to the static reload both reread the draft box into the drafts list.
 */
package com.cyvirex.android.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyvirex.android.controller.DraftBoxManager;

/** A post was sent or failed again: the draft list shows what the draft box now holds. */
class PostResultReceiver extends BroadcastReceiver {

	private final DraftsListActivity activity;

	PostResultReceiver(DraftsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		reload(activity);
	}

	static void reload(DraftsListActivity activity) {
		// Before the adapter exists there is nothing to refresh, and emptyView and listView are
		// touched only after this check.
		if (activity.adapter == null) {
			return;
		}
		activity.adapter.setData(DraftBoxManager.getInstance().getDrafts());
		activity.adapter.notifyDataSetChanged();
		// Emptiness comes from the manager's count, not the list just set; zero drafts shows the
		// empty view and hides the list.
		boolean empty = DraftBoxManager.getInstance().getCount() == 0;
		activity.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
		activity.listView.setVisibility(empty ? View.GONE : View.VISIBLE);
	}
}
