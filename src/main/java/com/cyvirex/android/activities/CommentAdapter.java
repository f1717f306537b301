/*
 * Adapts a stylist's evaluations, stored as twitter comments, to rows built by GenericListAdapter.
 * The sender is looked up in UserSession, and the score text comes from the comment itself.
 * setData only replaces the list reference; the caller has to call notifyDataSetChanged for the
 * view to redraw.
 */
package com.cyvirex.android.activities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvirex.android.R;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.model.MmdAppTwitterComment;
import com.cyvirex.android.util.StringUtils;

import java.util.ArrayList;

/** A stylist's evaluations: customer, text, time and the three scores. */
class CommentAdapter extends BaseAdapter {

	private final Context context;
	private ArrayList<MmdAppTwitterComment> comments;

	CommentAdapter(EvaluateListActivity activity, Context context, ArrayList<MmdAppTwitterComment> comments) {
		this.context = context;
		this.comments = comments;
	}

	void setData(ArrayList<MmdAppTwitterComment> comments) {
		this.comments = comments;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so the list is empty until data arrives.
		return comments == null ? 0 : comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = GenericListAdapter.row(context, convertView, parent);
		MmdAppTwitterComment comment = comments.get(position);
		GenericListAdapter.bindMember(context, row, UserSession.getInstance().getMember(comment.getSenderId()));
		GenericListAdapter.text(row, R.id.row_content, comment.getContent());
		GenericListAdapter.text(row, R.id.row_time, StringUtils.formatTime(comment.getCreatetime()));
		// row_extra shows the spannable score text that the comment builds; other adapters that
		// share this row layout put different text in the same field.
		GenericListAdapter.text(row, R.id.row_extra, comment.barberCommentScoreSpannableString());
		return row;
	}
}
