/*
 * Checks the trimmed question text and, unless the network check blocks the action, passes it with
 * the activity's imagePath to the activity's questionController. Empty text only shows a toast.
 */
package com.cyvirex.android.activities;

import android.view.View;
import android.widget.EditText;

import com.cyvirex.android.util.NetworkUtils;
import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.util.ToastUtils;

/** Asks the typed question, with the chosen photo if there is one. */
class QuestionSubmitClickListener implements View.OnClickListener {

	private final QuestionAskActivity activity;
	private final EditText contentEdit;

	QuestionSubmitClickListener(QuestionAskActivity activity, EditText contentEdit) {
		this.activity = activity;
		this.contentEdit = contentEdit;
	}

	@Override
	public void onClick(View v) {
		String content = contentEdit.getText().toString().trim();
		// Trimming first means text of only spaces counts as empty and is never sent.
		if (StringUtils.isEmpty(content)) {
			ToastUtils.show("填写你的问题吧");
			return;
		}
		// The network check runs only after the text passes, so an empty question gets the toast
		// even while actions are blocked.
		if (!NetworkUtils.isActionBlocked(activity)) {
			activity.questionController.askQuestion(content, activity.imagePath);
		}
	}
}
