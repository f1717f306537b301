/*
 * Checks the typed e-mail before asking the request controller for a password reset, then shows
 * the loading dialog.
 */
package com.cyvirex.android.activities;

import android.view.View;
import android.widget.EditText;

import com.cyvirex.android.R;
import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.util.ToastUtils;

/** Asks the server to mail a new password to the typed e-mail address. */
class ForgetPasswordListener implements View.OnClickListener {

	private final LoginEmailActivity activity;
	private final EditText accountEdit;

	ForgetPasswordListener(LoginEmailActivity activity, EditText accountEdit) {
		this.activity = activity;
		this.accountEdit = accountEdit;
	}

	@Override
	public void onClick(View v) {
		String email = accountEdit.getText().toString().trim();
		// Only a blank value or one without an @ is refused; for example "a@" passes, since this
		// is not a full address check.
		if (StringUtils.isEmpty(email) || !email.contains("@")) {
			ToastUtils.show(R.string.email_format_error);
			return;
		}
		activity.requestController.forgetPassword(email);
		activity.loadingDialog.show();
	}
}
