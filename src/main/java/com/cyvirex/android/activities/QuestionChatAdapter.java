/*
 * Shows chats through GenericListAdapter helpers; the member part of each row comes from the
 * session's member lookup, not from the chat itself.
 */
package com.cyvirex.android.activities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvirex.android.R;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.model.MmdAppChat;
import com.cyvirex.android.util.StringUtils;

import java.util.ArrayList;

/** The member's question threads: the other member, the last message, the unread count. */
class QuestionChatAdapter extends BaseAdapter {

	private final Context context;
	private ArrayList<MmdAppChat> chats;

	QuestionChatAdapter(QuestionListActivity activity, Context context, ArrayList<MmdAppChat> chats) {
		this.context = context;
		this.chats = chats;
	}

	void setChats(ArrayList<MmdAppChat> chats) {
		this.chats = chats;
	}

	MmdAppChat getChat(int position) {
		return chats.get(position);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows; setChats replaces the list without notifying, so callers
		// must call notifyDataSetChanged afterwards.
		return chats == null ? 0 : chats.size();
	}

	@Override
	public Object getItem(int position) {
		return getChat(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = GenericListAdapter.row(context, convertView, parent);
		MmdAppChat chat = getChat(position);
		// The other member is looked up in UserSession by the chat's chatMemberId.
		GenericListAdapter.bindMember(context, row, UserSession.getInstance().getMember(chat.getChatMemberId()));
		GenericListAdapter.text(row, R.id.row_content, chat.getContent());
		// The creation time is formatted by StringUtils.formatTime before display.
		GenericListAdapter.text(row, R.id.row_time, StringUtils.formatTime(chat.getCreatetime()));
		// The unread count shows only when positive: 3 shows "3", while 0 or less sets an empty
		// label, clearing any count a reused row held.
		GenericListAdapter.text(row, R.id.row_extra, chat.getChatCount() > 0 ? String.valueOf(chat.getChatCount()) : "");
		return row;
	}
}
