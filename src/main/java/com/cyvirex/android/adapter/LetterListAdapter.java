/*
 * Builds conversation-summary rows from MMDChat entries, each showing the sender's avatar, the
 * sender's nickname as the title, the chat text and a formatted time. getView reuses a recycled
 * view tagged with a ViewHolder or inflates a new one, then binds the entry at that position if it
 * is not null. refreshAdapter replaces the list and redraws.
 */
package com.cyvirex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.model.MMDChat;
import com.cyvirex.android.utils.GlobalUtils;
import com.cyvirex.android.utils.MyTimeUtils;
import com.cyvirex.android.views.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LetterListAdapter extends BaseAdapter {

	private List<MMDChat> chats;
	private Context mContext;
	private String currentUserId = "0";

	public LetterListAdapter(Context mContext, List<MMDChat> data) {
		this.mContext = mContext;
		this.chats = data;
	}

	public int getCount() {
		// A null list is reported as zero rows.
		return chats == null ? 0 : chats.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public void refreshAdapter(List<MMDChat> notices) {
		this.chats = notices;
		this.notifyDataSetChanged();
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder ViewHolder = null;

		if (convertView != null && convertView.getTag() instanceof ViewHolder) {
			ViewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.letter_item_layout, null);
			// The holder is created and tagged only when inflation produced a view.
			if (convertView != null) {
				ViewHolder = new ViewHolder();
				ViewHolder.head = (CircleImageView) convertView.findViewById(R.id.msg_letter_item_iv_head);
				ViewHolder.title = (TextView) convertView.findViewById(R.id.msg_letter_item_tv_title);
				ViewHolder.content = (TextView) convertView.findViewById(R.id.msg_letter_item_tv_content);
				ViewHolder.ctime = (TextView) convertView.findViewById(R.id.msg_letter_item_tv_ctime);
				convertView.setTag(ViewHolder);
			}
		}

		MMDChat letter = chats.get(position);
		// A null entry leaves the row's views unbound, so a recycled row keeps whatever it showed
		// before.
		if (null != letter) {
			// getSender must be non-null here, because both the nickname and the avatar are read
			// from it.
			ViewHolder.title.setText(letter.getSender().getNickname());
			ImageLoader.getInstance().displayImage(letter.getSender().getAvator(), ViewHolder.head,
					GlobalUtils.getHeadDisplayImageOptions());
			ViewHolder.content.setText(letter.getChat());
			// ctime must be a decimal integer string; it is parsed to int before formatting, and
			// non-numeric text throws NumberFormatException.
			ViewHolder.ctime.setText(MyTimeUtils.getTime(Integer.parseInt(letter.getCtime())));
		}

		return convertView;
	}

	/**
	 * Being a non-static inner class, each holder also keeps a reference to its adapter.
	 */
	class ViewHolder {
		CircleImageView head;
		TextView title;
		TextView content;
		TextView ctime;
	}
}
