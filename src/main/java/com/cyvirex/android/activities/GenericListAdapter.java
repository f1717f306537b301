/*
 * Backs the message screen's chat and notice lists with one adapter, and supplies the static row
 * helpers that the package's other simple lists reuse. getView picks the binding by the item's
 * runtime class: a chat row looks up the other member in the session, and a notice row looks up
 * its sender. Any item that is not a chat is cast to a notice.
 */
package com.cyvirex.android.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.model.MmdAppChat;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.model.MmdAppNotice;
import com.cyvirex.android.util.ResourceUtils;
import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.views.UserHeaderView;

import java.util.ArrayList;

/**
 * The message screen's two lists. A chat row shows the other member, the last message and the
 * unread count; a notice row shows its sender and text, unread notices in the dark colour.
 */
class GenericListAdapter<T> extends BaseAdapter {

	private final Context context;
	private ArrayList<T> items;

	GenericListAdapter(MessageListActivity activity, Context context, ArrayList<T> items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Swaps the list without notifying; a null list shows as empty through getCount.
	 */
	void setData(ArrayList<T> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = row(context, convertView, parent);
		T item = getItem(position);
		if (item instanceof MmdAppChat) {
			MmdAppChat chat = (MmdAppChat) item;
			MmdAppMember member = UserSession.getInstance().getMember(chat.getChatMemberId());
			bindMember(context, row, member);
			text(row, R.id.row_content, chat.getContent());
			text(row, R.id.row_time, StringUtils.formatTime(chat.getCreatetime()));
			// A count of zero or less leaves the badge empty; 3 shows "3".
			text(row, R.id.row_extra, chat.getChatCount() > 0 ? String.valueOf(chat.getChatCount()) : "");
		} else {
			MmdAppNotice notice = (MmdAppNotice) item;
			bindMember(context, row, UserSession.getInstance().getMember(notice.getSenderId()));
			text(row, R.id.row_content, notice.getContent());
			text(row, R.id.row_time, StringUtils.formatTime(notice.getCreatetime()));
			// Only 1 counts as read; any other value gets the unread label and the dark text
			// colour below.
			text(row, R.id.row_extra, notice.getIsRead() == 1 ? "" : "未读");
			((TextView) row.findViewById(R.id.row_content)).setTextColor(ResourceUtils.getColor(
					notice.getIsRead() == 1 ? R.color.site_text_normal : R.color.site_text_dark));
		}
		return row;
	}

	/** The shared list row (row_item) of this package's simple lists. */
	static View row(Context context, View convertView, ViewGroup parent) {
		// A recycled view is returned untouched, so each caller must set every text and visibility
		// it relies on.
		return convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.row_item, parent, false);
	}

	/**
	 * Null text becomes an empty string, which clears whatever a recycled row held.
	 */
	static void text(View row, int id, CharSequence text) {
		((TextView) row.findViewById(id)).setText(text == null ? "" : text);
	}

	static void bindMember(Context context, View row, MmdAppMember member) {
		((UserHeaderView) row.findViewById(R.id.row_avatar)).bind(context, member, 0);
		// A member missing from the session gives an empty name.
		text(row, R.id.row_name, member == null ? "" : member.getUserName());
	}
}
