/*
 * Sends user feedback. onCreate builds a BindController, a loading dialog with a cancel listener,
 * and a submit button whose SubmitFeedbackListener receives the text field. Every
 * kFeedBackRequestTag response closes the dialog. A success also finishes with a thank-you toast,
 * while an error leaves the screen and its text in place so it can be sent again.
 */
package com.cyvirex.android.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.controller.BindController;
import com.cyvirex.android.controller.RequestCallback;
import com.cyvirex.android.controller.RequestResult;
import com.cyvirex.android.util.ResourceUtils;
import com.cyvirex.android.util.ToastUtils;
import com.cyvirex.android.util.dialog.DialogFactory;

public class FeedbackActivity extends BaseActivity implements RequestCallback {

	BindController feedbackController;
	/**
	 * Created in onCreate before any request can start, so both callbacks dismiss it without a
	 * null check.
	 */
	Dialog progressDialog;

	@Override
	public final void onRequestError(Exception e, String requestTag,
			RequestResult requestResult) {
		if (requestTag.equals("kFeedBackRequestTag")) {
			progressDialog.dismiss();
		}
	}

	@Override
	public final void onRequestSuccess(String requestTag,
			RequestResult requestResult) {
		if (requestTag.equals("kFeedBackRequestTag")) {
			progressDialog.dismiss();
			finish();
			ToastUtils.show("谢谢您的宝贵意见！");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_layout);
		feedbackController = new BindController(this);
		progressDialog = DialogFactory
				.createLoadingDialog(FeedbackActivity.this);
		progressDialog.setOnCancelListener(new CancelListener(this));
		setTitle(R.string.feedback);
		// Kept local and handed to the submit listener, which reads the text when the button is
		// pressed.
		EditText contentEdit = (EditText) findViewById(R.id.feed_back_content);
		findViewById(R.id.button_frame).setBackgroundResource(R.drawable.login_button_bg);
		TextView buttonText = (TextView) findViewById(R.id.text_button);
		buttonText.setText(R.string.submit_button);
		buttonText.setTextColor(ResourceUtils
				.getColor(R.color.comment_nick_color));
		buttonText.setOnClickListener(new SubmitFeedbackListener(
				FeedbackActivity.this, contentEdit));

	}
}
