/*
 * Lets a logged-in member change their password. The confirm button checks that both fields are
 * filled, then sends the cached token with the old and new password through MemberService. A
 * success callback for the modify-password tag shows a toast and closes the screen, and any
 * failure shows the returned error text.
 */
package com.cyvirex.android;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cyvirex.android.base.BaseActivity;
import com.cyvirex.android.listener.MMDActivityListener;
import com.cyvirex.android.service.MemberService;
import com.cyvirex.android.utils.MMDToast;
import com.cyvirex.android.utils.cache.MemberCache;

public class ModifyPassworldActivity extends BaseActivity implements
		MMDActivityListener, View.OnClickListener {
	private MemberService memberService;
	private EditText oldpwd;
	private EditText pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifypassworld);
		memberService = new MemberService(this, this);
		setLeftMenuBack();
		setTitle("修改密码");
		initView();
	}

	private void initView() {
		findViewById(R.id.modifypwd_bt_sure).setOnClickListener(this);
		oldpwd = (EditText) findViewById(R.id.modifypwd_et_oldpwd);
		pwd = (EditText) findViewById(R.id.modifypwd_et_pwd);
	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		if (requestTag.equals("MmdModifyPassworldRequestTag")) {
			MMDToast.showToast("密码修改成功");
			finish();
		}
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		MMDToast.showToast(error);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modifypwd_bt_sure:

			// Only empty fields are rejected; there is no length check and no second entry of the
			// new password.
			if (oldpwd.getText().toString().length() == 0
					|| pwd.getText().toString().length() == 0) {
				MMDToast.showToast("密码不能为空");
			} else {
				memberService.sendModifyPassworldRequest(MemberCache
						.getInstance().getToken(), oldpwd.getText().toString(),
						pwd.getText().toString());
			}

			break;
		default:
			break;
		}
	}

}
