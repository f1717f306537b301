package com.cyvirex.android.activities;

import android.content.DialogInterface;

/**
 * "Bind now?" dialog: confirming starts the binding that showBindDialog named (type 1 Weibo,
 * otherwise QQ); the result returns through the screen's resultDelegate.
 */
class BindDialogClickListener implements DialogInterface.OnClickListener {

	private final PublishWorkActivity activity;

	BindDialogClickListener(PublishWorkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (which == DialogInterface.BUTTON_POSITIVE) {
			activity.resultDelegate.authorize(activity.shareTo3rdType == 1 ? 1 : 2);
		}
	}
}
