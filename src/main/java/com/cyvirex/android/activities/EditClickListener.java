/*
 * Toggles the drafts adapter's editing flag, relabels the button to match and redraws the rows so
 * their action buttons switch between resend and delete.
 */
package com.cyvirex.android.activities;

import android.view.View;
import android.widget.TextView;

/** "编辑"/"完成": switches the drafts between sending and deleting. */
class EditClickListener implements View.OnClickListener {

	private final DraftsListActivity activity;
	private final TextView editView;

	EditClickListener(DraftsListActivity activity, TextView editView) {
		this.activity = activity;
		this.editView = editView;
	}

	@Override
	public void onClick(View v) {
		// A tap before any drafts adapter exists does nothing.
		if (activity.adapter == null) {
			return;
		}
		activity.adapter.editing = !activity.adapter.editing;
		editView.setText(activity.adapter.editing ? "完成" : "编辑");
		activity.adapter.notifyDataSetChanged();
	}
}
