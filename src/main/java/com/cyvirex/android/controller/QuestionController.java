package com.cyvirex.android.controller;

import com.cyvirex.android.model.MmdAppQuestion;
import com.cyvirex.android.webservices.ApiModel.MmdAppApiResponse;
import com.cyvirex.android.webservices.ApiModel.MmdAppAskQuestionRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppAskQuestionResponse;
import com.cyvirex.android.webservices.ApiModel.MmdAppFindQuestionRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppFindQuestionResponse;

/**
 * Questions: a customer asks one (tag kAskQuestionRequestTag); a stylist catches the oldest open
 * question nobody answers yet (tag kBarberFindQuestionRequestTag).
 */
public class QuestionController extends BaseController {

	private MmdAppQuestion foundQuestion;
	private MmdAppQuestion askedQuestion;
	private boolean searchFinished;

	public QuestionController(RequestCallback callback) {
		super(callback);
	}

	public void findQuestion() {
		foundQuestion = null;
		searchFinished = false;
		send("kBarberFindQuestionRequestTag", new MmdAppFindQuestionRequest());
	}

	/** The request carries text only, so a picked image stays on the device. */
	public void askQuestion(String content, String imagePath) {
		MmdAppAskQuestionRequest request = new MmdAppAskQuestionRequest();
		request.setContent(content);
		request.setClientCreatetime((int) (System.currentTimeMillis() / 1000));
		send("kAskQuestionRequestTag", request);
	}

	@Override
	protected void onResponse(String tag, MmdAppApiResponse response) {
		if ("kBarberFindQuestionRequestTag".equals(tag)) {
			foundQuestion = ((MmdAppFindQuestionResponse) response).getQuestion();
			searchFinished = true;
		} else {
			askedQuestion = ((MmdAppAskQuestionResponse) response).getQuestion();
		}
	}

	@Override
	protected void notifyError(Exception e, String tag) {
		if ("kBarberFindQuestionRequestTag".equals(tag)) {
			searchFinished = true;
		}
		super.notifyError(e, tag);
	}

	public MmdAppQuestion getFoundQuestion() {
		return foundQuestion;
	}

	public boolean isSearchFinished() {
		return searchFinished;
	}

	public MmdAppQuestion getAskedQuestion() {
		return askedQuestion;
	}
}
