/*
 * Closes the prompt, checks the network, then sends a stylist registration with the values
 * captured when the prompt was built.
 */
package com.cyvirex.android.activity;

import android.view.View;

import com.cyvirex.android.R;
import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.NetworkUtils;
import com.cyvirex.android.utils.ResourceUtils;
import com.cyvirex.android.utils.ToastUtils;
import com.cyvirex.android.view.TipsDialog;

/**
 * 发型师注册提示框的确定键：关闭提示框并以发型师身份注册，回复走 REQUEST_REGISTER（进入注册第二步）。
 */
class HairStylistConfirmListener implements View.OnClickListener {
	private final RegisteredAccountActivity activity;
	private final TipsDialog dialog;
	private final String phone;
	private final String password;
	private final String verCode;

	HairStylistConfirmListener(RegisteredAccountActivity activity, TipsDialog dialog, String phone,
			String password, String verCode) {
		this.activity = activity;
		this.dialog = dialog;
		this.phone = phone;
		this.password = password;
		this.verCode = verCode;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// Without a network a toast is shown and nothing is sent or shown as loading.
		if (!NetworkUtils.checkNetWork(activity)) {
			ToastUtils.toast(activity, ResourceUtils.getStringResources(activity, R.string.network_connection_exception));
			return;
		}
		// The loading dialog goes up only once the request is about to be sent.
		activity.dialog.show();
		// Passes 2 and two empty strings, and stores the task on the page; its reply arrives under
		// REQUEST_REGISTER.
		activity.confirmTask = ApiRequest.getRegisterInstance(activity, RegisteredAccountActivity.REQUEST_REGISTER,
				phone, password, verCode, 2, "", "");
	}
}
