/*
 * Collects a mobile number and an SMS verification code and submits them for binding. The click
 * listeners get the EditText views and start the requests through bindController. This activity
 * only reacts to the two request tags and dismisses the shared progress dialog on every outcome. A
 * successful code request keeps the screen open with a toast asking the user to wait for the SMS,
 * while a successful bind shows a success toast and finishes. isBound is set from outside through
 * markBound.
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
import com.cyvirex.android.util.dialog.DialogFactory;
import com.cyvirex.android.util.ResourceUtils;
import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.util.ToastUtils;

public class RegisterBindMobileActivity extends BaseActivity implements
								RequestCallback
{		
	/**
	 * One dialog is shared by the code request and the bind request; every callback path for
	 * either tag dismisses it.
	 */
	Dialog						progressDialog;
	BindController		bindController;
	boolean						isBound				= false;
	
	/**
	 * Static, so the listener classes in this package can set the flag on a given instance.
	 */
	static void markBound(RegisterBindMobileActivity activity)
	{
		activity.isBound = true;
	}
	
	@Override
	public final void onRequestFailed(Exception e, String requestTag, RequestResult result)
	{
		// Failures of either request only dismiss the dialog; no message is shown here.
		if (StringUtils.isEqual(requestTag, "kGetSMSVerifyCodeRequestTag"))
		{
			progressDialog.dismiss();
		}
		else if (StringUtils.isEqual(requestTag, "kBindMobileRequestTag"))
		{
			progressDialog.dismiss();
		}
	}
	
	@Override
	public final void onRequestSucceeded(String requestTag, RequestResult result)
	{
		if (StringUtils.isEqual(requestTag, "kGetSMSVerifyCodeRequestTag"))
		{
			progressDialog.dismiss();
			ToastUtils.show("请等待接收短信");
		}
		else if (StringUtils.isEqual(requestTag, "kBindMobileRequestTag"))
		{
			progressDialog.dismiss();
			ToastUtils.show("绑定手机成功！");
			// The screen ends only after a successful bind; a code request keeps it open for code
			// entry.
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_phone);
		
		bindController = new BindController(this);
		
		progressDialog = DialogFactory.createProgressDialog(this);
		// The cancel listener is given this activity so it can act on it when the user cancels the
		// dialog.
		progressDialog.setOnCancelListener(new BindMobileDialogCancelListener(this));
		setTopBarTitle("手机号确认");
		
		TextView descriptionTextView = (TextView) findViewById(R.id.descriptionTextView);
		descriptionTextView.setText("为了更好地为您服务，请确认您的手机号方可开通预约功能");
		
		FrameLayout mobileFrameLayout = (FrameLayout) findViewById(R.id.mobileFrameLayout);
		TextView mobileLabelTextView = (TextView) mobileFrameLayout.findViewById(R.id.labelTextView);
		mobileLabelTextView.setText(R.string.join_mobile_format);
		// Measuring with 0 specs (UNSPECIFIED) gives the label's natural width. That width becomes
		// the edit field's left padding, so typed text starts after the label laid over it in the
		// FrameLayout.
		mobileLabelTextView.measure(0, 0);
		EditText mobileEditView = (EditText) mobileFrameLayout.findViewById(R.id.infoEditText);
		mobileEditView.setBackgroundResource(R.drawable.join_bottom_bg);
		// Removing the compound drawables leaves the label-width padding as the only left inset.
		mobileEditView.setCompoundDrawables(null, null, null, null);
		mobileEditView.setPadding(mobileLabelTextView.getMeasuredWidth(), 0, 0, 0);
		mobileEditView.setInputType(InputType.TYPE_CLASS_PHONE);
		
		FrameLayout sendVerifyCodeLayout = (FrameLayout) findViewById(R.id.sendVerifyCodeLayout);
		sendVerifyCodeLayout.setBackgroundResource(R.drawable.join_button);
		TextView sendVerifyCodeTextView = (TextView) sendVerifyCodeLayout.findViewById(R.id.submitButton);
		sendVerifyCodeTextView.setText("获得验证码");
		sendVerifyCodeTextView.setTextSize(13);
		sendVerifyCodeTextView.setTextColor(ResourceUtils.getColor(R.color.normal_color));
		// The listener keeps the mobile field itself and reads its text at click time.
		sendVerifyCodeTextView.setOnClickListener(new SendVerifyCodeClickListener(this, mobileEditView));
		
		FrameLayout codeFrameLayout = (FrameLayout) findViewById(R.id.codeFrameLayout);
		TextView codeLabelTextView = (TextView) codeFrameLayout.findViewById(R.id.labelTextView);
		codeLabelTextView.setText("确认码：");
		// Same measure-and-pad step as the mobile label, so each field's padding matches its own
		// label's width.
		codeLabelTextView.measure(0, 0);
		EditText codeEditView = (EditText) codeFrameLayout.findViewById(R.id.infoEditText);
		codeEditView.setBackgroundResource(R.drawable.join_bottom_bg);
		codeEditView.setCompoundDrawables(null, null, null, null);
		codeEditView.setPadding(codeLabelTextView.getMeasuredWidth(), 0, 0, 0);
		codeEditView.setHint("请输入4位验证码");
		// The phone input type brings up a numeric keypad for the code.
		codeEditView.setInputType(InputType.TYPE_CLASS_PHONE);
		
		FrameLayout submitLayout = (FrameLayout) findViewById(R.id.submitLayout);
		submitLayout.setBackgroundResource(R.drawable.join_button);
		TextView submitTextView = (TextView) submitLayout.findViewById(R.id.submitButton);
		submitTextView.setText(R.string.join_submit);
		submitTextView.setTextColor(ResourceUtils.getColor(R.color.normal_color));
		// Submit gets both fields so it can read the number and the code together when tapped.
		submitTextView.setOnClickListener(new BindMobileSubmitClickListener(this, mobileEditView, codeEditView));
	}
}
