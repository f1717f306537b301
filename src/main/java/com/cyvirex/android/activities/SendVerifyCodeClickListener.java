package com.cyvirex.android.activities;

import android.view.View;
import android.widget.EditText;

import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.util.ToastUtils;

/**
 * Asks for an SMS code for the typed mobile number. Every request after the first is sent as a
 * retry.
 */
class SendVerifyCodeClickListener implements View.OnClickListener {

	private final RegisterBindMobileActivity activity;
	private final EditText mobileEdit;
	private int sent;

	SendVerifyCodeClickListener(RegisterBindMobileActivity activity, EditText mobileEdit) {
		this.activity = activity;
		this.mobileEdit = mobileEdit;
	}

	@Override
	public void onClick(View v) {
		String mobile = mobileEdit.getText().toString().trim();
		if (!StringUtils.isPhoneNumber(mobile)) {
			ToastUtils.show("请输入正确的手机号码！");
			return;
		}
		activity.bindController.sendVerifyCode(mobile, sent > 0 ? 1 : 0);
		sent++;
		activity.progressDialog.show();
	}
}
