package com.cyvirex.android.controller;

import com.cyvirex.android.model.MmdAppChat;
import com.cyvirex.android.model.MmdAppQuestion;
import com.cyvirex.android.webservices.ApiModel.MmdAppChatListRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppChatListResponse;
import com.cyvirex.android.webservices.ApiModel.MmdAppLoadingRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppLoadingResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversations (messageType 21: the newest message of each) or my questions and answers
 * (23), page by page (tag kGetChatListRequestTag). The questions the chats belong to come along.
 */
public class ChatListController extends ListController<MmdAppChat> {

	private final int messageType;
	private final List<MmdAppQuestion> questions = new ArrayList<MmdAppQuestion>();

	public ChatListController(RequestCallback callback, int messageType) {
		super(callback, "kGetChatListRequestTag");
		this.messageType = messageType;
	}

	@Override
	protected MmdAppLoadingRequest createRequest(int page) {
		MmdAppChatListRequest request = new MmdAppChatListRequest();
		request.setMessageType(messageType);
		request.setPage(page);
		return request;
	}

	@Override
	protected List<MmdAppChat> itemsOf(MmdAppLoadingResponse response) {
		MmdAppChatListResponse answer = (MmdAppChatListResponse) response;
		if (answer.getQuestionList() != null) {
			questions.addAll(answer.getQuestionList());
		}
		return answer.getChatList();
	}

	public ArrayList<MmdAppChat> getChats() {
		return items;
	}

	public ArrayList<MmdAppChat> getChatList() {
		return items;
	}

	/** The question with this id, null when no answer brought it. */
	public MmdAppQuestion getQuestion(int questionId) {
		for (MmdAppQuestion question : questions) {
			if (question.getTwitterId() == questionId) {
				return question;
			}
		}
		return null;
	}
}
