package com.cyvirex.android.activities;

import android.view.View;

/** The "contacts" label beside the contacts button does the same. */
class MessageClickListener implements View.OnClickListener {

	private final MessageListActivity activity;

	MessageClickListener(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MessageButtonListener.openContacts(activity);
	}
}
