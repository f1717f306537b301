/*
 * Lays out a chat thread from MMDLetter entries as left and right bubbles. Every row layout
 * contains both a left and a right block. getView shows one block and hides the other, depending
 * on whether the letter's sender mid equals the mid of the current member in MemberCache. Own
 * letters go on the right with myAvatar, and other letters go on the left with the avatar passed
 * to the constructor. Both avatars are fixed at construction. MemberCache must therefore hold a
 * current member both when the adapter is built and on every bind.
 */
package com.cyvirex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.model.MMDLetter;
import com.cyvirex.android.utils.GlobalUtils;
import com.cyvirex.android.utils.MyTimeUtils;
import com.cyvirex.android.utils.cache.MemberCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;
import java.util.List;

public class LetterListViewAdapter extends BaseAdapter {

	private Context mContext;
	private List<MMDLetter> mLetters;
	private String currentUserUid = "0";
	private boolean isMe = false;
	private String otherAvatar = "";
	private String myAvatar = "";
	private String currentYear = "2014";

	public LetterListViewAdapter(Context mContext, List<MMDLetter> letters, String avatar) {
		this.mContext = mContext;
		this.mLetters = letters;
		otherAvatar = avatar;
		// The avatar is read once, here, so a later change in the cache appears only when a new
		// adapter is built. getcurrentMember must be non-null at this point.
		myAvatar = MemberCache.getInstance().getcurrentMember().getAvator();
		currentYear = String.valueOf((Calendar.getInstance().get(Calendar.YEAR)));
	}

	public int getCount() {
		// A null list counts as zero rows.
		return mLetters == null ? 0 : mLetters.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public void refreshAdapter(List<MMDLetter> letters) {
		this.mLetters = letters;
		this.notifyDataSetChanged();
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		MMDLetter letter = mLetters.get(position);
		// Reuse depends only on convertView being non-null: every row this adapter supplies is
		// inflated from one layout and tagged below, so a recycled view always carries a
		// ViewHolder.
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.letter_listview_item, parent, false);
			viewHolder = new ViewHolder();

			viewHolder.leftView = (LinearLayout) convertView.findViewById(R.id.letter_listview_item_left_layout);
			viewHolder.rightView = (LinearLayout) convertView.findViewById(R.id.letter_listview_item_right_layout);

			viewHolder.leftHeadImageView = (ImageView) convertView.findViewById(R.id.letter_listview_item_left_head);
			viewHolder.leftCtimeTextView = (TextView) convertView.findViewById(R.id.letter_listview_item_lift_ctime);
			viewHolder.rightCtimeTextView = (TextView) convertView.findViewById(R.id.letter_listview_item_right_ctime);
			viewHolder.leftContentTextView = (TextView) convertView.findViewById(R.id.letter_listview_item_left_content);
			viewHolder.rightHeadImageView = (ImageView) convertView.findViewById(R.id.letter_listview_item_right_head);
			viewHolder.rightContentTextView = (TextView) convertView
					.findViewById(R.id.letter_listview_item_right_content);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// equals is called on the sender's mid, so that mid must be non-null. For example, a
		// sender mid of "12" with a current member mid of "12" puts the row on the right, and any
		// other value puts it on the left.
		if (letter.getSender().getMid().equals(MemberCache.getInstance().getcurrentMember().getMid())) { // own send
			// Both visibilities are set on every bind because a recycled row may last have shown
			// the other side; setting only one could leave both blocks visible, or both hidden.
			viewHolder.leftView.setVisibility(View.GONE);
			viewHolder.rightView.setVisibility(View.VISIBLE);

			ImageLoader.getInstance().displayImage(myAvatar, viewHolder.rightHeadImageView,
					GlobalUtils.getHeadDisplayImageOptions());
			viewHolder.rightContentTextView.setText(letter.getChat());
			// ctime is parsed as an int before formatting, so non-numeric text throws
			// NumberFormatException.
			viewHolder.rightCtimeTextView.setText(MyTimeUtils.getTime(Integer.parseInt(letter.getCtime())));
		} else {
			viewHolder.leftView.setVisibility(View.VISIBLE);
			viewHolder.rightView.setVisibility(View.GONE);

			ImageLoader.getInstance().displayImage(otherAvatar, viewHolder.leftHeadImageView,
					GlobalUtils.getHeadDisplayImageOptions());
			viewHolder.leftContentTextView.setText(letter.getChat());
			viewHolder.leftCtimeTextView.setText(MyTimeUtils.getTime(Integer.parseInt(letter.getCtime())));
		}

		return convertView;
	}

	/**
	 * Holds the views for both sides, since each row carries both blocks and the branch in getView
	 * picks one of them.
	 */
	static class ViewHolder {
		LinearLayout leftView;
		LinearLayout rightView;

		ImageView leftHeadImageView;
		TextView leftContentTextView;
		TextView leftCtimeTextView;

		ImageView rightHeadImageView;
		TextView rightContentTextView;
		TextView rightCtimeTextView;
	}
}
