/*
 * Asks for a phone number and sends a password recovery request through MemberService. When the
 * success callback reports the forgot tag, it shows a toast and finishes.
 */
package com.cyvirex.android;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cyvirex.android.base.BaseActivity;
import com.cyvirex.android.listener.MMDActivityListener;
import com.cyvirex.android.service.MemberService;
import com.cyvirex.android.utils.MMDToast;

public class ForgetPassworldActivity extends BaseActivity implements View.OnClickListener, MMDActivityListener {
	private EditText phone;
	private MemberService memberService;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpassworld);
		setLeftMenuBack();
		setTitle("找回密码");
		memberService = new MemberService(this, this);
		initview();
	}
	
	private void initview(){
		phone = (EditText) findViewById(R.id.forgot_et_phone);
		findViewById(R.id.forgot_bt_sure).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forgot_bt_sure:
			// Only the length is checked, so any 11-character input passes whatever its characters
			// are.
			if (phone.getText().toString().length()!=11) {
				MMDToast.showToast("请输入正确的手机号码");
				return;
			}
			memberService.sendForgotRequest(phone.getText().toString());
			break;

		default:
			break;
		}
	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		// The tag must match the one MemberService reports for this request; other tags leave the
		// screen open.
		if (requestTag.equals("MmdForgotRequestTag")) {
			MMDToast.showToast("请注意查收短信");
			finish();
		}
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		MMDToast.showToast(error);
	}
}
