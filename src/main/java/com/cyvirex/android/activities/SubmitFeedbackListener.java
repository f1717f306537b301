/*
 * Reads the feedback field at tap time and sends its trimmed text through the activity's feedback
 * controller.
 */
package com.cyvirex.android.activities;

import android.view.View;
import android.widget.EditText;

import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.util.ToastUtils;

/** Sends the typed feedback; empty text is refused. */
class SubmitFeedbackListener implements View.OnClickListener {

	private final FeedbackActivity activity;
	private final EditText contentEdit;

	SubmitFeedbackListener(FeedbackActivity activity, EditText contentEdit) {
		this.activity = activity;
		this.contentEdit = contentEdit;
	}

	@Override
	public void onClick(View v) {
		String content = contentEdit.getText().toString().trim();
		// Blank text after trimming shows a toast and stops before any request.
		if (StringUtils.isEmpty(content)) {
			ToastUtils.show("请输入您的意见");
			return;
		}
		activity.feedbackController.feedback(content);
		// progressDialog is shown but not created here, so the activity must have built it before
		// this click.
		activity.progressDialog.show();
	}
}
