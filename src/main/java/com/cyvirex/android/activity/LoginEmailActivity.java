/*
 * Handles email login: after checking the email format it sends an email-login request, and on
 * success opens account registration marked as a third-party login carrying the email. A reply
 * with code 10036 closes the screen, and any other failure shows the server message. Request
 * errors and a null reply both end in a toast.
 */
package com.cyvirex.android.activity;

import android.content.Intent;
import android.view.View;

import com.cyvirex.android.R;
import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.AppConfig;
import com.cyvirex.android.utils.JsonUtils;
import com.cyvirex.android.utils.ResultCode;
import com.cyvirex.android.utils.ShareUtils;
import com.cyvirex.android.utils.ToastUtils;
import com.cyvirex.android.widget.BrandEditText;

public class LoginEmailActivity extends BaseActivity implements View.OnClickListener,ResponseListener{

	private BrandEditText emailEditText;
	/**
	 * The only request code this screen uses; requestJsonObject ignores replies with any other
	 * code.
	 */
	private final int requestCodeEmailLogin = 1;
	private String email;

	@Override
	public void Error(String message, int requetCode) {
		// Closes the progress dialog opened in onClick before showing the failure.
		dialog.dismiss();
		ToastUtils.toast(this, message);
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.login_email_activity);
	}

	@Override
	protected void initData() {
		setOnback(this);
		setTitleText("邮箱登录");
		emailEditText = (BrandEditText)findViewById(R.id.et_emailLogin);
		findViewById(R.id.btn_login_email).setOnClickListener(this);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initTitle() {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_login_email:
			email = emailEditText.getText().toString();
			// An invalid email only shows a toast, so no dialog is opened and no request is sent.
			if(!ShareUtils.isEmail(email)){
				ToastUtils.toast(this, "请输入正确的邮箱格式");
			}else{
				dialog.show();
				ApiRequest.getCommonEmailLogin(this, requestCodeEmailLogin, email);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void requestJsonObject(String json, int requetCode) {
		dialog.dismiss();
		if(json != null){
			// A missing code reads as -1, which falls through to the message toast unless it
			// matches a handled value.
			int code = JsonUtils.jsonInt(json, "code", -1);
			String message = JsonUtils.jsonString(json, "message");
			if(requetCode == requestCodeEmailLogin){
				if(code == ResultCode.SUCCESS){
					// The "result" value is stored as the third-party type, with -1 if it is
					// missing, and the global flag marks the registration as third-party.
					int type = JsonUtils.jsonInt(json, "result", -1);
					Intent intent = new Intent(LoginEmailActivity.this, RegisteredAccountActivity.class);
					AppConfig.tripartiteLogin = true;
					AppConfig.tripartiteType = type;
					intent.putExtra("emailAccount", email);
					startActivity(intent);
				}else if (code == 10036L) {
					// Code 10036 closes this screen without showing a message.
					finish();
				}else{
					ToastUtils.toast(this, message);
				}
			}
		}else{
			ToastUtils.toast(this, "连接失败，请重试");    
		}
	}
}
