/*
 * Click handler that starts QuestionListActivity with an explicit intent from the question manager
 * screen, passing no extras.
 */
package com.cyvirex.android.activities;

import android.content.Intent;
import android.view.View;

/** "My questions" opens the member's question threads. */
class MyQuestionIconClickListener implements View.OnClickListener {

	private final QuestionManagerActivity activity;

	MyQuestionIconClickListener(QuestionManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, QuestionListActivity.class));
	}
}
