/*
 * Adapts a list of MmdAppChat messages to a ListView, one row per message. Each row is built and
 * filled through the GenericListAdapter helpers, and the sender is looked up in UserSession by the
 * message's sender id. updateData only swaps the list reference and does not call
 * notifyDataSetChanged, so the caller has to do that for the view to redraw.
 */
package com.cyvirex.android.activities;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.cyvirex.android.R;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.model.MmdAppChat;
import com.cyvirex.android.util.ImageUrlUtil;
import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.views.URLImageView;

import java.util.ArrayList;

/**
 * The messages of a chat: sender, text, picture and time. The member's own messages lean right.
 */
class ChatListAdapter extends BaseAdapter {

	private final Context context;
	private ArrayList<MmdAppChat> chats;

	ChatListAdapter(ChatListActivity activity, Context context, ArrayList<MmdAppChat> chats) {
		this.context = context;
		this.chats = chats;
	}

	void updateData(ArrayList<MmdAppChat> chats) {
		this.chats = chats;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows until updateData supplies data.
		return chats == null ? 0 : chats.size();
	}

	@Override
	public Object getItem(int position) {
		return chats.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = GenericListAdapter.row(context, convertView, parent);
		MmdAppChat chat = chats.get(position);
		GenericListAdapter.bindMember(context, row, UserSession.getInstance().getMember(chat.getSenderId()));
		GenericListAdapter.text(row, R.id.row_content, chat.getContent());
		GenericListAdapter.text(row, R.id.row_time, StringUtils.formatTime(chat.getCreatetime()));
		URLImageView image = (URLImageView) row.findViewById(R.id.row_image);
		// A message without an image id hides the picture view; otherwise the view is made visible
		// and loads the URL that ImageUrlUtil builds from the id.
		if (StringUtils.isEmpty(chat.getImageId())) {
			image.setVisibility(View.GONE);
		} else {
			image.setVisibility(View.VISIBLE);
			image.loadUrl(ImageUrlUtil.getImageUrl(chat.getImageId(), 1), 2);
		}
		// Own messages are found by comparing the sender id with the signed-in member id; the
		// row's gravity then pushes them right and everyone else's left.
		boolean mine = chat.getSenderId() == UserSession.getInstance().getMemberId();
		((LinearLayout) row).setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
		return row;
	}
}
