/*
 * Shows a screen with two entries: one starts a question search, and the other leads to the user's
 * own questions. The labels depend on whether the session user is a barber. A finished search
 * arrives through onRequestSucceeded under the find-question tag. If the activity is in the
 * foreground, the found question opens at once; otherwise pendingResult holds it until onResume,
 * with the isActive flag, flipped by onPause and onResume, choosing between those two paths. The
 * loading icon's animation is cleared on both success and failure of the search request.
 */
package com.cyvirex.android.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.controller.QuestionController;
import com.cyvirex.android.controller.RequestCallback;
import com.cyvirex.android.controller.RequestResult;
import com.cyvirex.android.model.MmdAppQuestion;
import com.cyvirex.android.util.ResourceUtils;
import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.util.ToastUtils;

public class QuestionManagerActivity extends BaseActivity implements
								RequestCallback
{		
	Context								context;
	/**
	 * Starts true and is false between onPause and onResume, so results that arrive while paused
	 * are deferred instead of starting an activity from the background.
	 */
	boolean								isActive			= true;
	/**
	 * Set only when a search succeeds while paused; onResume checks it and openFoundQuestion
	 * clears it.
	 */
	boolean								pendingResult		= false;
	Handler								handler				= new Handler();
	ImageView							loadingIcon;
	QuestionController					questionController;
	
	final void openFoundQuestion()
	{
		// Cleared first so a later onResume does not open the same result a second time.
		pendingResult = false;
		
		loadingIcon.clearAnimation();
		
		if (questionController.getFoundQuestion() != null)
		{
			MmdAppQuestion question = questionController.getFoundQuestion();
			// The question travels as an extra keyed by the same string as the intent action.
			Intent intent = new Intent("com.cyvirex.android.EntryQuestionResult");
			intent.putExtra("com.cyvirex.android.EntryQuestionResult", question);
			context.startActivity(intent);
		}
		else
		{
			// With no question found, a toast appears only once the controller reports the search
			// finished; while it is still running nothing is shown.
			if (questionController.isSearchFinished())
			{
				ToastUtils.show("没有抓到问题哦");
			}
		}
	}
	
	@Override
	public final void onRequestFailed(Exception e, String requestTag, RequestResult result)
	{
		if (StringUtils.isEqual(requestTag, "kBarberFindQuestionRequestTag"))
		{
			loadingIcon.clearAnimation();
		}
	}
	
	@Override
	public final void onRequestSucceeded(String requestTag, RequestResult result)
	{
		if (StringUtils.isEqual(requestTag, "kBarberFindQuestionRequestTag"))
		{
			if (isActive)
			{
				openFoundQuestion();
			}
			else
			{
				pendingResult = true;
			}
		}
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		isActive = false;
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		isActive = true;
		if (pendingResult)
		{
			openFoundQuestion();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question_manager);
		
		context = this;
		questionController = new QuestionController(this);
		// The title and the first entry's label use the same barber check.
		setTopBarTitle(UserSession.getInstance().isBarber() ? "找问题" : "问问题");
		
		LinearLayout questionStateLayout = (LinearLayout) findViewById(R.id.questionStateLayout);
		loadingIcon = (ImageView) questionStateLayout.findViewById(R.id.mmd_img);
		loadingIcon.setImageResource(R.drawable.mmd_waiting_widget);
		// One listener instance serves both the icon and its label, so tapping either does the
		// same thing.
		FindQuestionClickListener listener = new FindQuestionClickListener(this);
		loadingIcon.setOnClickListener(listener);
		
		TextView questionStateTextView = (TextView) questionStateLayout.findViewById(R.id.itemNameTextView);
		questionStateTextView.setText(UserSession.getInstance().isBarber() ? "找问题" : "问问题");
		questionStateTextView.setTextColor(ResourceUtils.getColor(R.color.share_color));
		questionStateTextView.setOnClickListener(listener);
		
		LinearLayout myQuestionLayout = (LinearLayout) findViewById(R.id.myQuestionLayout);
		ImageView myQuestionIconView = (ImageView) myQuestionLayout.findViewById(R.id.mmd_img);
		myQuestionIconView.setImageResource(R.drawable.mmd_my_question);
		myQuestionIconView.setOnClickListener(new MyQuestionIconClickListener(this));
		
		TextView myQuestionTextView = (TextView) myQuestionLayout.findViewById(R.id.itemNameTextView);
		myQuestionTextView.setText(UserSession.getInstance().isBarber() ? "我的问答" : "我的问题");
		myQuestionTextView.setTextColor(ResourceUtils.getColor(R.color.warm_color));
		myQuestionTextView.setOnClickListener(new MyQuestionTextClickListener(this));
	}
}
