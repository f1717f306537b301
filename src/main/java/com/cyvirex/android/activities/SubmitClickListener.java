/*
 * Checks the evaluation text, asks the reservation controller to submit it with the image
 * adapter's star score and the chosen image path, then shows a progress dialog.
 */
package com.cyvirex.android.activities;

import android.view.View;

import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.util.ToastUtils;
import com.cyvirex.android.util.dialog.DialogFactory;

/** Sends the evaluation: text, the star score and the picture (kReservationCommentRequestTag). */
class SubmitClickListener implements View.OnClickListener {

	private final EvaluateDetailActivity activity;

	SubmitClickListener(EvaluateDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String content = activity.contentEdit.getText().toString().trim();
		// Empty or whitespace-only text is refused with a toast, and nothing is sent.
		if (StringUtils.isEmpty(content)) {
			ToastUtils.show("请填写评价内容");
			return;
		}
		activity.reservationController.submitComment(content, activity.imageAdapter.score, activity.imagePath);
		// The progress dialog is created on the first tap and reused on later ones.
		if (activity.progressDialog == null) {
			activity.progressDialog = DialogFactory.createProgressDialog(activity);
		}
		activity.progressDialog.show();
	}
}
