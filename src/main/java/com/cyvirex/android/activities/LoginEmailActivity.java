/*
 * Email login screen: onCreate prefills the saved account, wires the login, forgot-password and
 * dialog-cancel listeners, and submitLogin validates input before LoginEmailController sends the
 * request. Replies come back through the RequestCallback methods, keyed by tag. A login success
 * saves the typed account, returns RESULT_OK and finishes. A forgot-password success shows a
 * toast, and either failure only closes the loading dialog.
 */
package com.cyvirex.android.activities;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.controller.BindController;
import com.cyvirex.android.controller.LoginEmailController;
import com.cyvirex.android.controller.RequestCallback;
import com.cyvirex.android.controller.RequestResult;
import com.cyvirex.android.util.AppInitializer;
import com.cyvirex.android.util.ResourceUtils;
import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.util.ToastUtils;
import com.cyvirex.android.util.dialog.DialogFactory;

public class LoginEmailActivity extends BaseActivity implements RequestCallback {

	LoginEmailController controller;
	BindController requestController;
	/**
	 * One shared dialog covers both the login and forgot-password requests, so each tag's callback
	 * must dismiss it.
	 */
	Dialog loadingDialog;

	// Validates the input and starts the login request
	static void submitLogin(LoginEmailActivity activity, String email, String password) {
		// The only email check is non-empty and containing "@": "a@b" passes, "ab" shows the
		// format error, and the password is then not checked.
		if (!StringUtils.isEmpty(email) && email.contains("@")) {
			if (StringUtils.isEmpty(password)) {
				ToastUtils.show(R.string.password_empty);
			} else {
				// The email must be set before loginWithPassword, since only the password is
				// passed to it.
				activity.controller.setEmail(email);
				activity.controller.loginWithPassword(password);
				activity.loadingDialog.show();
			}
		} else {
			ToastUtils.show(R.string.email_format_error);
		}
	}

	@Override
	public final void onRequestError(Exception exception, String tag, RequestResult result) {
		// Both tags are handled the same way on failure; any other tag leaves the dialog open.
		if (StringUtils.isEqual(tag, "kLoginRequestTag")) {
			loadingDialog.dismiss();			
		} else if (StringUtils.isEqual(tag, "kForgetPasswordRequestTag")) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public final void onRequestSuccess(String tag, RequestResult result) {
		if (StringUtils.isEqual(tag, "kLoginRequestTag")) {
			// The account is read again from the field at success time, so edits made while the
			// request ran are what gets saved.
			EditText accountEdit = (EditText) findViewById(R.id.account_edit_text);
			if (accountEdit != null) {
				Editable text = accountEdit.getText();
				if (text != null) {
					AppInitializer.saveAccount(text.toString());
				}
			}
			loadingDialog.dismiss();			
			// RESULT_OK tells the caller that login succeeded.
			setResult(Activity.RESULT_OK);
			finish();
		} else if (StringUtils.isEqual(tag, "kForgetPasswordRequestTag")) {
			loadingDialog.dismiss();
			ToastUtils.show("\u8bf7\u767b\u5f55\u90ae\u7bb1\u67e5\u770b"); //请登录邮箱查看
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_with_email);

		controller = new LoginEmailController(this);
		requestController = new BindController(this);
		loadingDialog = DialogFactory.createLoadingDialog(this);
		loadingDialog.setOnCancelListener(new LoginCancelListener(this));

		setTitle(R.string.login_method);

		final EditText accountEdit = (EditText) findViewById(R.id.account_edit_text);
		// Prefills the last saved account; the focus choice below depends on the same value.
		accountEdit.setText(AppInitializer.getSavedAccount());
		final EditText passwordEdit = (EditText) findViewById(R.id.password_edit_text);

		FrameLayout emailLoginLayout = (FrameLayout) findViewById(R.id.email_login_layout);
		emailLoginLayout
				.setBackgroundResource(R.drawable.bottom_layout_bg_selector);

		TextView emailLoginText = (TextView) emailLoginLayout
				.findViewById(R.id.text_view);
		emailLoginText.setText(R.string.login);
		emailLoginText.setTextColor(ResourceUtils.getColor(R.color.text_bright));

		emailLoginText.setOnClickListener(new LoginSubmitListener(this,
				accountEdit, passwordEdit));

		// With a saved account the user only needs the password, so focus goes there; otherwise it
		// starts on the account field.
		if (!StringUtils.isEmpty(AppInitializer.getSavedAccount())) {
			passwordEdit.requestFocus();
		} else {
			accountEdit.requestFocus();
		}

		Handler handler = new Handler();
		// Runs 200 ms later, after layout, and receives the password field.
		handler.postDelayed(new FocusDelayRunnable(this, passwordEdit), 200);
		
		TextView forgetPassword = (TextView) findViewById(R.id.forget_password_text_view);
		forgetPassword.setOnClickListener(new ForgetPasswordListener(this, accountEdit));
	}
}
