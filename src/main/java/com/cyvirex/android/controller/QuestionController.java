/*
 * Both requests share one answer handler, split by tag: the find answer sets the found question
 * and ends the search, and any other answer is read as an ask answer. findQuestion clears both
 * search fields first, so a screen polling isSearchFinished sees false until this search's answer
 * or error arrives. An error on the find tag also ends the search, leaving the found question
 * null.
 */
package com.cyvirex.android.controller;

import com.cyvirex.android.model.MmdAppQuestion;
import com.cyvirex.android.webservices.ApiModel.MmdAppApiRequest;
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

	/** Uploads the photo first when there is one; the question then names it. */
	public void askQuestion(final String content, String imagePath) {
		// sendWithImage calls build with the uploaded image's id; the creation time is taken when
		// build runs, in unix seconds cast to int.
		sendWithImage("kAskQuestionRequestTag", imagePath, new ImageRequest() {
			@Override
			public MmdAppApiRequest build(String imageId) {
				AskWithPhotoRequest request = new AskWithPhotoRequest();
				request.setContent(content);
				request.setClientCreatetime((int) (System.currentTimeMillis() / 1000));
				request.imageId = imageId;
				return request;
			}
		});
	}

	/** The API class has no field for the photo (the question has one, imageId). */
	static class AskWithPhotoRequest extends MmdAppAskQuestionRequest {
		private static final long serialVersionUID = 1L;
		String imageId;
	}

	@Override
	protected void onResponse(String tag, MmdAppApiResponse response) {
		if ("kBarberFindQuestionRequestTag".equals(tag)) {
			foundQuestion = ((MmdAppFindQuestionResponse) response).getQuestion();
			searchFinished = true;
		} else {
			// Every tag other than the find tag lands here, so a new request sent from this
			// controller needs its own branch before this cast.
			askedQuestion = ((MmdAppAskQuestionResponse) response).getQuestion();
		}
	}

	@Override
	protected void notifyError(Exception e, String tag) {
		if ("kBarberFindQuestionRequestTag".equals(tag)) {
			// Set before super.notifyError so whatever it reaches already sees the search as
			// finished.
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
