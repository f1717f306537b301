/*
 * Loading response for the chat list, carrying both a list of MmdAppChat entries and a list of
 * MmdAppQuestion entries, together with the page number. Either list is null if its setter was
 * never called, so callers must check before iterating.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppChat;
import com.cyvirex.android.model.MmdAppQuestion;

import java.util.List;

public class MmdAppChatListResponse extends MmdAppLoadingResponse {
	private static final long serialVersionUID = 1423731856871894044L;
	private List<MmdAppChat> chatList;
	private int page;
	private List<MmdAppQuestion> questionList;

	public List<MmdAppChat> getChatList() {
		return chatList;
	}

	public int getPage() {
		return page;
	}

	public List<MmdAppQuestion> getQuestionList() {
		return questionList;
	}

	public void setChatList(List<MmdAppChat> chatList) {
		this.chatList = chatList;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setQuestionList(List<MmdAppQuestion> questionList) {
		this.questionList = questionList;
	}
}
