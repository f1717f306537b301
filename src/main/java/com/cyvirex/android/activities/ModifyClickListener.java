package com.cyvirex.android.activities;

import android.view.View;

import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.util.ToastUtils;

/**
 * Commit: the old and new passwords must be given and the new one typed twice alike. The loading
 * dialog covers kModifyPasswordRequestTag.
 */
class ModifyClickListener implements View.OnClickListener {

	private final ModifyPasswrodActivity activity;

	ModifyClickListener(ModifyPasswrodActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String oldPassword = activity.oldPasswordEdit.getText().toString();
		String newPassword = activity.newPasswordEdit.getText().toString();
		String confirm = activity.confirmPasswordEdit.getText().toString();
		if (StringUtils.isEmpty(oldPassword)) {
			ToastUtils.show("请输入旧密码");
		} else if (StringUtils.isEmpty(newPassword)) {
			ToastUtils.show("请输入新密码");
		} else if (!newPassword.equals(confirm)) {
			ToastUtils.show("两次输入的新密码不一致");
		} else {
			activity.bindController.modifyPassword(oldPassword, newPassword);
			activity.dialog.show();
		}
	}
}
