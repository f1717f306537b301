/*
 * Lets a signed-in user change their password. onClick checks the three fields in a fixed order
 * and stops at the first failure with its own toast. A valid change is sent through ApiRequest
 * with the stored token while the shared progress dialog shows, and both requestJsonObject and
 * Error dismiss that dialog. On success the new password is stored through AccountManager against
 * the saved mobile and the screen closes; onDestroy cancels a request still in flight.
 */
package com.cyvirex.android.activity;

import android.view.View;

import com.cyvirex.android.R;
import com.cyvirex.android.account.AccountManager;
import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.JsonUtils;
import com.cyvirex.android.utils.ResourceUtils;
import com.cyvirex.android.utils.ResultCode;
import com.cyvirex.android.utils.ToastUtils;
import com.cyvirex.android.utils.UserUtils;
import com.cyvirex.android.widget.BrandButton;
import com.cyvirex.android.widget.BrandEditText;

public class MenuUpdatePasswordActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

	private BrandEditText oldPwdEdit, newPwdEdit, ensurePwdEdit;
	/**
	 * Tag sent with the request and matched in requestJsonObject.
	 */
	private final int flag = 1;

	private ApiRequest requestTask;

	@Override
	protected void initLayout() {
		setContentView(R.layout.menu_update_password_activity);
	}

	@Override
	protected void initView() {
		setTitleText("修改密码");
		setOnback(mActivity);
	}

	@Override
	protected void initTitle() {

	}

	@Override
	protected void initData() {
		oldPwdEdit = (BrandEditText) findViewById(R.id.edit_old_pwd);
		newPwdEdit = (BrandEditText) findViewById(R.id.edit_new_pwd);
		ensurePwdEdit = (BrandEditText) findViewById(R.id.edit_ensure_pwd);
		BrandButton btnUpdate = (BrandButton) findViewById(R.id.btn_Confirmation_update);

		btnUpdate.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_Confirmation_update:// 确认修改
			String oldPwd = oldPwdEdit.getText().toString();
			String newPwd = newPwdEdit.getText().toString();
			String ensurePwd = ensurePwdEdit.getText().toString();
			// Checks run in this order: all three fields non-blank, new and confirm lengths 6 to
			// 16, all three letters or digits only, new equal to confirm, and old different from
			// new. A new password of 5 characters therefore stops at the length check even if the
			// confirmation differs.
			if (!isNotBlank(oldPwd)) {
				ToastUtils.toast(this, R.string.regist_tips10);
				return;
			}

			if (!isNotBlank(newPwd)) {
				ToastUtils.toast(this, R.string.regist_tips11);
				return;
			}

			if (!isNotBlank(ensurePwd)) {
				ToastUtils.toast(this, R.string.regist_tips12);
				return;
			}

			// Lengths 6 and 16 pass, 5 and 17 fail; the length is taken from the untrimmed text.
			if (newPwd.length() < 6 || newPwd.length() > 16) {
				ToastUtils.toast(this, R.string.regist_tips13);
				return;
			}

			if (ensurePwd.length() < 6 || ensurePwd.length() > 16) {
				ToastUtils.toast(this, R.string.regist_tips14);
				return;
			}

			if (!ResourceUtils.isLetterDigit(oldPwd) || !ResourceUtils.isLetterDigit(newPwd)
					|| !ResourceUtils.isLetterDigit(ensurePwd)) {
				ToastUtils.toast(this, R.string.regist_tips18);
				return;
			}

			if (!newPwd.equals(ensurePwd)) {
				ToastUtils.toast(this, R.string.regist_tips7);
				return;
			}

			if (oldPwd.equals(newPwd)) {
				ToastUtils.toast(this, R.string.regist_tips19);
				return;
			}

			requestUpdatePassword(oldPwd, newPwd);
			break;
		default:
			break;
		}
	}

	private void requestUpdatePassword(String oldPwd, String newPwd) {
		dialog.show();
		// The returned task is kept so that onDestroy can cancel it.
		requestTask = ApiRequest.updatePassword(this, flag, oldPwd, newPwd, UserUtils.getToken(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (requestTask != null) {
			requestTask.cancel(true);
		}
	}

	@Override
	public void requestJsonObject(String result, int reSult) {
		dialog.dismiss();
		if (result != null) {
			switch (reSult) {
			case flag:
				int errorCode = JsonUtils.jsonInt(result, "code", -1);
				if (errorCode == ResultCode.SUCCESS) {
					ToastUtils.toast(this, "修改成功");
					// The stored password is read back from the confirm field, which equals the
					// new one because validation required the two to match.
					AccountManager.updatePSW(UserUtils.getMobile(this), ensurePwdEdit.getText().toString());
					finish();
				} else {
					// Any non-success code, including -1 when code is missing, is turned into a
					// message by ResultCode.getErrorCode.
					ToastUtils.toast(this, ResultCode.getErrorCode(errorCode));
				}
				break;

			default:
				break;
			}
		} else {
			ToastUtils.toast(this, R.string.network_connection_exception);
		}
	}

	@Override
	public void Error(String Result, int reSult) {
		dialog.dismiss();
		// The passed message is ignored, and a generic network-error string is shown instead.
		ToastUtils.toast(this, R.string.network_connection_exception);
	}

	/**
	 * True only for non-null text with at least one non-whitespace character, so "  " counts as
	 * blank.
	 */
	private boolean isNotBlank(String s) {
		if (s != null && !s.trim().equals("")) {
			return true;
		}
		return false;
	}
}
