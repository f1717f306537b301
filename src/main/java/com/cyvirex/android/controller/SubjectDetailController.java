/*
 * Fetches one DIY subject by its key and keeps the latest copy: requestSubject sends the request,
 * onResponse stores the loaded subject, and getSubject reads it back.
 */
package com.cyvirex.android.controller;

import com.cyvirex.android.model.MmdAppDiySubject;
import com.cyvirex.android.webservices.ApiModel.MmdAppApiResponse;
import com.cyvirex.android.webservices.ApiModel.MmdAppDiySubjectDetailRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppDiySubjectDetailResponse;

/**
 * One DIY subject with its contents, by the subject or its key (tag kGetDIYSubjectDetailKey).
 */
public class SubjectDetailController extends BaseController {

	/**
	 * Stays null until an answer arrives when the controller is built from a key alone; an answer
	 * without a subject leaves the earlier value in place.
	 */
	private MmdAppDiySubject subject;
	private final String subjectKey;

	public SubjectDetailController(RequestCallback callback, MmdAppDiySubject subject) {
		super(callback);
		this.subject = subject;
		this.subjectKey = subject.getDiySubjectKey();
	}

	public SubjectDetailController(RequestCallback callback, String subjectKey) {
		super(callback);
		this.subjectKey = subjectKey;
	}

	public void requestSubject() {
		MmdAppDiySubjectDetailRequest request = new MmdAppDiySubjectDetailRequest();
		request.setDiySubjectKey(subjectKey);
		send("kGetDIYSubjectDetailKey", request);
	}

	@Override
	protected void onResponse(String tag, MmdAppApiResponse response) {
		// The tag is not checked, since this controller sends only one kind of request.
		MmdAppDiySubject loaded = ((MmdAppDiySubjectDetailResponse) response).getDiySubject();
		if (loaded != null) {
			subject = loaded;
		}
	}

	public MmdAppDiySubject getSubject() {
		return subject;
	}
}
