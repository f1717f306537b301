package com.cyvirex.android.activities;

import android.view.View;

import com.cyvirex.android.util.NetworkUtils;

/** "回答": opens the chat about the question with its sender, in place of this screen. */
class AnswerClickListener implements View.OnClickListener {

	private final QuestionFindResultActivity activity;

	AnswerClickListener(QuestionFindResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NetworkUtils.openQuestion(activity, activity.question, activity.question.getSenderId());
		activity.finish();
	}
}
