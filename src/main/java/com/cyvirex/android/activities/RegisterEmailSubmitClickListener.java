/*
 * Reads the email registration form off the activity and passes the values straight to
 * submitRegister, which does any checking.
 */
package com.cyvirex.android.activities;

import android.view.View;

/** Hands the form to RegisterEmailActivity.submitRegister. */
class RegisterEmailSubmitClickListener implements View.OnClickListener {

	private final RegisterEmailActivity activity;

	RegisterEmailSubmitClickListener(RegisterEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Email and user name are trimmed but the password is passed as typed, so its spaces are
		// kept. Both gender boxes go through unchanged.
		RegisterEmailActivity.submitRegister(activity,
				activity.emailEdit.getText().toString().trim(),
				activity.passwordEdit.getText().toString(),
				activity.userNameEdit.getText().toString().trim(),
				activity.maleCheckBox.isChecked(), activity.femaleCheckBox.isChecked());
	}
}
