/*
 * Resets a forgotten password in two server steps. The send-code button asks ApiRequest for a
 * verification code for an 11-character phone number and starts a 60-second countdown on the
 * button. The confirm button validates the phone, code and both password fields before sending the
 * reset. Both replies come back through requestJsonObject or Error, told apart by the request type
 * passed with each call. A successful reset hands the phone and the submitted password to
 * AccountManager.updatePSW and closes the screen; onDestroy clears the countdown's pending handler
 * messages.
 */
package com.cyvirex.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cyvirex.android.R;
import com.cyvirex.android.account.AccountManager;
import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.JsonUtils;
import com.cyvirex.android.utils.ResourceUtils;
import com.cyvirex.android.utils.ResultCode;
import com.cyvirex.android.utils.ToastUtils;

/**
 * 忘记密码页面
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

	/**
	 * Request type passed to ApiRequest for the send-code call; it shares the value 0 with
	 * TYPE_SEND_CODE, but that one is only a handler message code, so the two never meet.
	 */
	private final static int TYPE_VERIFY_CODE = 0;

	private final static int TYPE_RESET_PASSWORD = 1;
	// 手机号码
	private EditText phoneEditText;
	// 验证码
	private EditText verCodeEditText;
	// 密码
	private EditText passwordEditText;
	// 确认密码
	private EditText confirmPasswordEditText;
	// 发送验证码按钮
	Button verCodeButton;

	/**
	 * Phone read at confirm time; requestJsonObject reuses it so the stored password is updated
	 * for the number that was submitted, not whatever the field holds later.
	 */
	private String phone;

	private String resetPassword;

	/**
	 * Seconds left before the send-code button is enabled again; set to 60 on each send and
	 * counted down by handler.
	 */
	int countdown = 0;
	private static final int TYPE_SEND_CODE = 0;

	/**
	 * Each TYPE_SEND_CODE message lowers countdown, shows it on the button and reposts itself one
	 * second later; once countdown is below 1 it restores the button instead. From 60 the button
	 * shows 59 down to 0, then one second later becomes clickable again, about 60 seconds in all.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			if (msg.what == TYPE_SEND_CODE) {
				if (countdown < 1) {
					verCodeButton.setBackgroundResource(R.drawable.secondary_corners_bg);
					verCodeButton.setClickable(true);
					verCodeButton.setText(R.string.regist_send);
				} else {
					countdown--;
					verCodeButton.setText("正在发送（" + countdown + "）");
					msg = handler.obtainMessage(TYPE_SEND_CODE);
					handler.sendMessageDelayed(msg, 1000);
				}
			}
		}
	};

	@Override
	protected void initLayout() {
		setContentView(R.layout.reset_password_activity);
	}

	@Override
	protected void initData() {
		setOnback(this);
		setTitleText("重设密码");
		findViewById(R.id.reset_confirm_btn).setOnClickListener(this);

		verCodeButton = (Button) findViewById(R.id.reset_verCode_btn);
		verCodeButton.setOnClickListener(this);

		phoneEditText = (EditText) findViewById(R.id.reset_phone_et);
		verCodeEditText = (EditText) findViewById(R.id.reset_ver_code_et);
		passwordEditText = (EditText) findViewById(R.id.reset_password_et);
		confirmPasswordEditText = (EditText) findViewById(R.id.reset_confirm_password_et);
		findViewById(R.id.reset_confirm_btn).setOnClickListener(this);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initTitle() {
	}

	@Override
	protected void onDestroy() {
		// Drops the pending countdown message so the handler stops updating the button after the
		// activity is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		String number;
		String verCode;
		String password;
		String confirmPassword;
		switch (v.getId()) {
		case R.id.reset_verCode_btn:
			number = phoneEditText.getText().toString();
			// Blank input or any length other than 11 only shows regist_tips. The button is
			// disabled and the countdown started before the request, so it stays locked for the
			// whole countdown even if the request fails.
			if (isNotBlank(number) && number.length() == 11) {
				verCodeButton.setBackgroundResource(R.drawable.gray_corners_bg);
				verCodeButton.setClickable(false);
				countdown = 60;
				handler.sendEmptyMessage(TYPE_SEND_CODE);
				// 请求服务器发送验证码。
				ApiRequest.getVerify(this, TYPE_VERIFY_CODE, number);
			} else {
				ToastUtils.toast(this, R.string.regist_tips);
			}
			break;
		case R.id.reset_confirm_btn:
			phone = phoneEditText.getText().toString();
			verCode = verCodeEditText.getText().toString();
			password = passwordEditText.getText().toString();
			confirmPassword = confirmPasswordEditText.getText().toString();
			// Checks stop at the first failure, each with its own toast, in this order: phone,
			// code, password length, confirmation length, match, then the letter-digit check.
			if (!isNotBlank(phone) || phone.length() != 11) {
				ToastUtils.toast(this, R.string.regist_tips);
				return;
			}
			if (!isNotBlank(verCode)) {
				ToastUtils.toast(this, R.string.regist_tips9);
				return;
			}
			// Length must be 6 to 16; for example a 5-character password stops here with
			// regist_tips6.
			if (!isNotBlank(password) || password.length() < 6 || password.length() > 16) {
				ToastUtils.toast(this, R.string.regist_tips6);
				return;
			}
			// The confirmation must equal the password below, so an accepted password is 6 to 16
			// characters long.
			if (!isNotBlank(confirmPassword) || confirmPassword.length() < 6 || confirmPassword.length() > 16) {
				ToastUtils.toast(this, R.string.regist_tips6);
				return;
			}
			if (!password.equals(confirmPassword)) {
				ToastUtils.toast(this, R.string.regist_tips7);
				return;
			}
			// Runs only after the equality check, so both fields hold the same text here.
			if (!ResourceUtils.isLetterDigit(password) || !ResourceUtils.isLetterDigit(confirmPassword)) {
				ToastUtils.toast(this, R.string.regist_tips18);
				return;
			}

			// 请求服务器，重设密码。
			resetPassword = password;
			ApiRequest.resetPassword(this, TYPE_RESET_PASSWORD, phone, password, verCode);
			break;
		}
	}

	@Override
	public void Error(String str, int type) {
		ToastUtils.toast(this, str);
	}

	/**
	 * 是否不为空白
	 * @param text
	 * @return
	 */
	private boolean isNotBlank(String text) {
		// Trims before testing, so a field of only spaces counts as blank.
		return text != null && !"".equals(text.trim());
	}

	@Override
	public void requestJsonObject(String result, int type) {
		if (result != null) {
			// A missing code field reads as 0; any code other than ResultCode.SUCCESS is turned
			// into a message by ResultCode.getErrorCode.
			int code = JsonUtils.jsonInt(result, "code", 0);
			if (code == ResultCode.SUCCESS) {
				if (type == TYPE_VERIFY_CODE) {
					ToastUtils.toast(this, "验证码已发送");
				} else if (type == TYPE_RESET_PASSWORD) {
					// Captured at submit time, so it matches the password sent to the server.
					String password = resetPassword;
					AccountManager.updatePSW(phone, password);
					ToastUtils.toast(this, "找回密码成功");
					finish();
				}
			} else {
				ToastUtils.toast(this, ResultCode.getErrorCode(code));
			}
		} else {
			// A null result means no reply at all, so the generic network-exception text is shown.
			ToastUtils.toast(this, getResources().getString(R.string.network_connection_exception));
		}
	}

}
