/*
 * Response payload for asking a question, holding the MmdAppQuestion alongside the fields
 * MmdAppApiResponse supplies; the question stays null until setQuestion is called.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppQuestion;

public class MmdAppAskQuestionResponse extends MmdAppApiResponse {
	private static final long serialVersionUID = 4494723343146566297L;
	private MmdAppQuestion question;

	/**
	 * @return the question
	 */
	public MmdAppQuestion getQuestion() {
		return question;
	}

	/**
	 * @param question
	 *            the question to set
	 */
	public void setQuestion(MmdAppQuestion question) {
		this.question = question;
	}
}
