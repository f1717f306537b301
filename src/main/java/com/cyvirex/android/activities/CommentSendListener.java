/*
 * The input is trimmed before the empty check, so whitespace alone gives a toast and sends
 * nothing. When NetworkUtils.isActionBlocked returns false, the controller sends the text and the
 * progress dialog appears.
 */
package com.cyvirex.android.activities;

import android.view.View;

import com.cyvirex.android.util.NetworkUtils;
import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.util.ToastUtils;

/** Sends the typed comment on the twitter (kCommentTwitterRequestTag). */
class CommentSendListener implements View.OnClickListener {

	private final TimeLineDetailActivity activity;

	CommentSendListener(TimeLineDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String text = activity.commentInput.getText().toString().trim();
		if (StringUtils.isEmpty(text)) {
			ToastUtils.show("请输入评论内容");
			return;
		}
		if (!NetworkUtils.isActionBlocked(activity)) {
			activity.controller.sendComment(text);
			activity.progressDialog.show();
		}
	}
}
