/*
 * Adapts a twitter's comments to rows built by GenericListAdapter, with each commenter looked up
 * in UserSession. The commentType and the controller given at construction decide whether the
 * extra field marks a comment as coming from the twitter's own sender. setData only replaces the
 * list reference, so notifying the view is left to the caller.
 */
package com.cyvirex.android.activities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvirex.android.R;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.controller.CommentListController;
import com.cyvirex.android.model.MmdAppTwitterComment;
import com.cyvirex.android.util.StringUtils;

import java.util.ArrayList;

/** The comments under a twitter: commenter, text and time. */
class CommentListAdapter extends BaseAdapter {

	private final Context context;
	private final int commentType;
	private final CommentListController controller;
	private ArrayList<MmdAppTwitterComment> comments;

	CommentListAdapter(Context context, ArrayList<MmdAppTwitterComment> comments, int commentType,
			CommentListController controller) {
		this.context = context;
		this.comments = comments;
		this.commentType = commentType;
		this.controller = controller;
	}

	void setData(ArrayList<MmdAppTwitterComment> comments) {
		this.comments = comments;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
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
		// A comment by the twitter's sender is marked as the author's reply.
		boolean byAuthor = commentType == 2 && controller.getTwitter() != null
				&& comment.getSenderId() == controller.getTwitter().getSenderId();
		// Example: with commentType 2 and a twitter sent by member 7, a comment from 7 gets the
		// mark and a comment from 8 gets an empty string. Any other commentType, or a missing
		// twitter, leaves the field blank.
		GenericListAdapter.text(row, R.id.row_extra, byAuthor ? "作者" : "");
		return row;
	}
}
