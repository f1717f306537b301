/*
 * Holds the login screen and its two text fields, read on every tap and passed to the activity's
 * static submit method.
 */
package com.cyvirex.android.activities;

import android.view.View;
import android.widget.EditText;

/** Hands the typed e-mail and password to LoginEmailActivity.submitLogin. */
class LoginSubmitListener implements View.OnClickListener {

	private final LoginEmailActivity activity;
	private final EditText accountEdit;
	private final EditText passwordEdit;

	LoginSubmitListener(LoginEmailActivity activity, EditText accountEdit, EditText passwordEdit) {
		this.activity = activity;
		this.accountEdit = accountEdit;
		this.passwordEdit = passwordEdit;
	}

	@Override
	public void onClick(View v) {
		// Only the account is trimmed; spaces typed in the password are kept as part of it.
		LoginEmailActivity.submitLogin(activity, accountEdit.getText().toString().trim(),
				passwordEdit.getText().toString());
	}
}
