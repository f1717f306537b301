package com.cyvirex.android.activities;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.cyvirex.android.account.UserSession;

/**
 * A stylist looks for a question to answer (the icon turns until the search answers); anyone else
 * goes to ask one.
 */
class FindQuestionClickListener implements View.OnClickListener {

	private final QuestionManagerActivity activity;

	FindQuestionClickListener(QuestionManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!UserSession.getInstance().isBarber()) {
			activity.startActivity(new Intent(activity, QuestionAskActivity.class));
			return;
		}
		RotateAnimation turn = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		turn.setDuration(1000);
		turn.setRepeatCount(Animation.INFINITE);
		turn.setInterpolator(new LinearInterpolator());
		activity.loadingIcon.startAnimation(turn);
		activity.questionController.findQuestion();
	}
}
