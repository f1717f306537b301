package com.cyvirex.android.controller;

import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.model.MmdAppChat;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.model.MmdAppQuestion;
import com.cyvirex.android.webservices.ApiModel.MmdAppApiRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppApiResponse;
import com.cyvirex.android.webservices.ApiModel.MmdAppChatDetailRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppChatDetailResponse;
import com.cyvirex.android.webservices.ApiModel.MmdAppChatSendRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppChatSendResponse;

import java.util.ArrayList;

/**
 * One conversation, with a member or about a question, oldest message first. Page 0 is the newest
 * messages; each later page the ones before the oldest shown (tag kGetChatDetailRequestTag).
 * send posts a message, with an image when a path is given (tag kChatSendRequestTag).
 */
public class ChatController extends BaseController {

	private final MmdAppMember member;
	private final MmdAppQuestion question;
	private final ArrayList<MmdAppChat> chats = new ArrayList<MmdAppChat>();
	private int requestedPage;
	private int pagesLoaded;
	private int listOrder;

	public ChatController(RequestCallback callback, MmdAppMember member) {
		super(callback);
		this.member = member;
		this.question = null;
	}

	public ChatController(RequestCallback callback, MmdAppQuestion question, int memberId) {
		super(callback);
		this.question = question;
		MmdAppMember other = UserSession.getInstance().getMember(memberId);
		if (other == null) {
			other = new MmdAppMember();
			other.setMemberId(memberId);
		}
		this.member = other;
	}

	/** direction 0 shows the loaded page at the top (older messages), 1 at the bottom. */
	public void requestChats(int page, int direction) {
		requestedPage = page;
		listOrder = page == 0 ? 0 : direction == 0 ? 1 : 0;
		MmdAppChatDetailRequest request = new MmdAppChatDetailRequest();
		request.setReceiverId(member.getMemberId());
		request.setQuestionId(question == null ? 0 : question.getTwitterId());
		request.setFirstId(page == 0 || chats.isEmpty() ? 0 : chats.get(0).getTwitterId());
		send("kGetChatDetailRequestTag", request);
	}

	public void send(final String text, String imagePath) {
		listOrder = 0;
		sendWithImage("kChatSendRequestTag", imagePath, new ImageRequest() {
			@Override
			public MmdAppApiRequest build(String imageId) {
				MmdAppChat chat = new MmdAppChat();
				chat.setContent(text);
				chat.setImageId(imageId);
				chat.setReceiverId(member.getMemberId());
				chat.setSenderId(UserSession.getInstance().getMemberId());
				chat.setQuestionId(question == null ? 0 : question.getTwitterId());
				chat.setClientCreatetime((int) (System.currentTimeMillis() / 1000));
				MmdAppChatSendRequest request = new MmdAppChatSendRequest();
				request.setChat(chat);
				return request;
			}
		});
	}

	@Override
	protected void onResponse(String tag, MmdAppApiResponse response) {
		if ("kChatSendRequestTag".equals(tag)) {
			MmdAppChat chat = ((MmdAppChatSendResponse) response).getChat();
			if (chat != null) {
				chats.add(chat);
			}
			return;
		}
		MmdAppChatDetailResponse answer = (MmdAppChatDetailResponse) response;
		if (requestedPage == 0) {
			chats.clear();
		}
		if (answer.getChatList() != null) {
			chats.addAll(0, answer.getChatList());
		}
		pagesLoaded = requestedPage + 1;
	}

	public ArrayList<MmdAppChat> getChats() {
		return chats;
	}

	/** The page a pull loads next (older messages). */
	public int getCurrentPage() {
		return pagesLoaded;
	}

	/** 0: the newest messages were loaded (show the end); 1: older ones (show the top). */
	public int getListOrder() {
		return listOrder;
	}

	public MmdAppMember getMember() {
		return member;
	}

	public void release() {
		cancelRequests();
	}
}
