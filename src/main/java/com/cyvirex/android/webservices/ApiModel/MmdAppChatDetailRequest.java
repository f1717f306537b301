/*
 * Loading request for one chat thread, identified by receiver and question, with an extra firstId
 * value also sent.
 */
package com.cyvirex.android.webservices.ApiModel;

public class MmdAppChatDetailRequest extends MmdAppLoadingRequest {
	private static final long serialVersionUID = 1463725446804705517L;
	private int firstId;
	private int questionId;
	private int receiverId;

	public int getFirstId() {
		return firstId;
	}

	/**
	 * Extends the parent key with receiverId and questionId, so each thread gets its own key. For
	 * example, parent key "K" with receiver 5 and question 9 gives "K_5_9". firstId is left out,
	 * so requests that differ only in firstId share a key.
	 */
	@Override
	public String getObjectKey() {
		String objectKey = super.getObjectKey();
		return objectKey + "_" + receiverId + "_" + questionId;
	}

	public int getQuestionId() {
		return questionId;
	}

	public int getReceiverId() {
		return receiverId;
	}

	public void setFirstId(int firstId) {
		this.firstId = firstId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	public void setReceiverId(int receiverId) {
		this.receiverId = receiverId;
	}
}
