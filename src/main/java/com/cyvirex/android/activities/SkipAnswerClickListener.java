/*
 * Closes the question result screen when the button is tapped.
 */
package com.cyvirex.android.activities;

import android.view.View;

/** "不想回答": leaves the found question. */
class SkipAnswerClickListener implements View.OnClickListener {

	private final QuestionFindResultActivity activity;

	SkipAnswerClickListener(QuestionFindResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
