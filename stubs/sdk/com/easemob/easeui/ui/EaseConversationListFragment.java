/*
 * Stand-in for EaseUI's com.easemob.easeui.ui.EaseConversationListFragment (served by no
 * registry): the conversations of the logged-in chat user, latest first, each with the other
 * party, the last message and the unread count; it follows new messages, and a tap asks the
 * listener.
 */
package com.easemob.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists each conversation from EMChatManager that has messages, latest first, as a text row of the
 * other party, its unread count and its last message. The rows are rebuilt on resume and on
 * EventConversationListChanged, and a tap hands that row's conversation to the listener.
 */
public class EaseConversationListFragment extends Fragment implements EMEventListener {

	public interface EaseConversationListItemClickListener {
		void onListItemClicked(EMConversation conversation);
	}

	private EaseConversationListItemClickListener listener;
	private final List<EMConversation> conversations = new ArrayList<EMConversation>();
	private final List<String> lines = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, lines);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listener != null) {
					listener.onListItemClicked(conversations.get(position));
				}
			}
		});
		return list;
	}

	@Override
	public void onResume() {
		super.onResume();
		EMChatManager.getInstance().registerEventListener(this,
				new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventConversationListChanged });
		refresh();
	}

	@Override
	public void onPause() {
		super.onPause();
		EMChatManager.getInstance().unregisterEventListener(this);
	}

	/** Reads the conversations again. */
	public void refresh() {
		if (adapter == null) {
			return;
		}
		conversations.clear();
		lines.clear();
		for (EMConversation c : EMChatManager.getInstance().getAllConversations()) {
			EMMessage last = c.getLastMessage();
			if (last == null) {
				continue;
			}
			conversations.add(c);
			int unread = c.getUnreadMsgCount();
			lines.add(c.getUserName() + (unread > 0 ? "（" + unread + "）" : "") + "\n" + last.getBody().getMessage());
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		refresh();
	}
}
