/*
 * Empties the EditText given to the constructor and moves the focus to it, so the user can start
 * typing a new value in that field straight away.
 */
package com.cyvirex.android.activities;

import android.view.View;
import android.widget.EditText;

/** The clear mark beside a field empties it. */
class ClearTextListener implements View.OnClickListener {

	private final ModifyUserInformationActivity activity;
	private final EditText editText;

	ClearTextListener(ModifyUserInformationActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void onClick(View v) {
		editText.setText("");
		editText.requestFocus();
	}
}
