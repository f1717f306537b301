/*
 * Checks the typed phone number and SMS code, then starts the binding request and shows the
 * progress dialog. Cancelling that dialog drops the request.
 */
package com.cyvirex.android.activities;

import android.view.View;
import android.widget.EditText;

import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.util.ToastUtils;

/** Binds the typed mobile number with the SMS code received for it. */
class BindMobileSubmitClickListener implements View.OnClickListener {

	private final RegisterBindMobileActivity activity;
	private final EditText mobileEdit;
	private final EditText codeEdit;

	BindMobileSubmitClickListener(RegisterBindMobileActivity activity, EditText mobileEdit, EditText codeEdit) {
		this.activity = activity;
		this.mobileEdit = mobileEdit;
		this.codeEdit = codeEdit;
	}

	@Override
	public void onClick(View v) {
		String mobile = mobileEdit.getText().toString().trim();
		String code = codeEdit.getText().toString().trim();
		// Only the phone number's format is checked; any non-empty code passes.
		if (!StringUtils.isPhoneNumber(mobile)) {
			ToastUtils.show("请输入正确的手机号码！");
		} else if (StringUtils.isEmpty(code)) {
			ToastUtils.show("请输入4位验证码");
		} else {
			// The request runs asynchronously; the screen is marked bound and the dialog shown
			// straight after sending, before any reply arrives.
			activity.bindController.bindMobile(mobile, code);
			RegisterBindMobileActivity.markBound(activity);
			activity.progressDialog.show();
		}
	}
}
