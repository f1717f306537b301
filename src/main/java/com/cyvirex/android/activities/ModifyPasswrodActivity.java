/*
 * Builds a change-password form from three copies of one input layout (old, new and confirmation)
 * plus a commit button, then reacts to the modify-password request's result. onCreate creates the
 * BindController and a loading dialog, and hands this activity to ModifyClickListener and
 * ModifyCancelListener, which can reach its package-visible fields. On a callback with the
 * modify-password tag, failure only dismisses the dialog. Success dismisses it, finishes the
 * activity and shows a toast.
 */
package com.cyvirex.android.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.controller.BindController;
import com.cyvirex.android.controller.RequestCallback;
import com.cyvirex.android.controller.RequestResult;
import com.cyvirex.android.util.ResourceUtils;
import com.cyvirex.android.util.ToastUtils;
import com.cyvirex.android.util.dialog.DialogFactory;

public class ModifyPasswrodActivity extends BaseActivity implements
		RequestCallback {

	EditText oldPasswordEdit;
	EditText newPasswordEdit;
	EditText confirmPasswordEdit;
	BindController bindController;
	Dialog dialog;

	/**
	 * 页面创建
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_password);
		bindController = new BindController(this);
		dialog = DialogFactory.createLoadingDialog(this);
		dialog.setOnCancelListener(new ModifyCancelListener(this));
		setTitle(R.string.modifypassword_title);

		// 原密码
		FrameLayout oldPasswordLayout = (FrameLayout) findViewById(R.id.oldpassword);
		// Each FrameLayout holds its own input_hint and input_choice views, so the lookups go
		// through that layout. Searching the whole activity would return the same copy every time.
		TextView oldPasswordHint = (TextView) oldPasswordLayout
				.findViewById(R.id.input_hint);
		oldPasswordHint.setText(R.string.modifypassword_old);
		oldPasswordEdit = (EditText) oldPasswordLayout
				.findViewById(R.id.input_choice);
		oldPasswordEdit
				.setBackgroundResource(R.drawable.modify_password_input_bg);
		// Padding is in pixels: 130 on the left and none elsewhere, applied to each field alike.
		oldPasswordEdit.setPadding(130, 0, 0, 0);
		// Clears any compound drawables the shared input layout gives the field.
		oldPasswordEdit.setCompoundDrawables(null, null, null, null);
		// The password variation only takes effect together with a class, so CLASS_TEXT is
		// combined with it to get a masked text field.
		oldPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
		oldPasswordEdit.setHint("请输入旧密码");
		// 新密码
		FrameLayout newPasswordLayout = (FrameLayout) findViewById(R.id.newpassword);
		TextView newPasswordHint = (TextView) newPasswordLayout
				.findViewById(R.id.input_hint);
		newPasswordHint.setText(R.string.modifypassword_new);
		newPasswordEdit = (EditText) newPasswordLayout
				.findViewById(R.id.input_choice);
		newPasswordEdit
				.setBackgroundResource(R.drawable.modify_password_input_bg);
		newPasswordEdit.setPadding(130, 0, 0, 0);
		newPasswordEdit.setCompoundDrawables(null, null, null, null);
		newPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
		newPasswordEdit.setHint("请输入新密码");

		FrameLayout confirmPasswordLayout = (FrameLayout) findViewById(R.id.confirmpassword);
		TextView confirmPasswodHint = (TextView) confirmPasswordLayout
				.findViewById(R.id.input_hint);
		confirmPasswodHint.setText(R.string.modifypassword_confirm);
		confirmPasswordEdit = (EditText) confirmPasswordLayout
				.findViewById(R.id.input_choice);
		confirmPasswordEdit
				.setBackgroundResource(R.drawable.modify_password_input_bg);
		confirmPasswordEdit.setPadding(130, 0, 0, 0);
		confirmPasswordEdit.setCompoundDrawables(null, null, null, null);
		confirmPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
		confirmPasswordEdit.setHint("重复输入新密码");
		// 提交按钮
		FrameLayout commitFrame = (FrameLayout) findViewById(R.id.commit);
		// The commit button starts in the inactive style, and nothing in this class changes it.
		commitFrame
				.setBackgroundResource(R.drawable.inputinfo_title_btn_unactive);
		TextView commitText = (TextView) commitFrame
				.findViewById(R.id.modify_password_commit);
		commitText.setText(R.string.modifypassword_commit);
		commitText.setTextColor(ResourceUtils
				.getColor(R.color.inputinfo_title_btn_text_unactive_color));
		// ModifyClickListener receives this activity and handles the tap.
		commitText.setOnClickListener(new ModifyClickListener(this));
	}

	@Override
	public final void onRequestError(Exception error, String tag,
			RequestResult result) {
		// compareTo(...) == 0 is plain string equality, and callbacks with other tags are ignored.
		// Failure only closes the dialog and leaves the form as typed.
		if (tag.compareTo("kModifyPasswordRequestTag") == 0) {
			dialog.dismiss(); // 请求失败，关闭对话框
		}

	}

	@Override
	public final void onRequestSuccess(String tag, RequestResult result) {
		if (tag.compareTo("kModifyPasswordRequestTag") == 0) {
			// The dialog is dismissed before finish so it does not outlive the activity's window.
			dialog.dismiss();
			finish();// 返回前一个界面
			ToastUtils.show("修改成功！");
		}
	}

}
