/*
 * Serves two screens, and the constructor used decides which field is set. When scrolling stops
 * with the last row visible, the detail screen loads comments after the controller's max id and
 * the evaluation list loads the next page, but only if its controller reports more.
 */
package com.cyvirex.android.activities;

import android.widget.AbsListView;

/** Reaching the last comment loads the next page of comments when there is one. */
class CommentScrollListener implements AbsListView.OnScrollListener {

	private TimeLineDetailActivity timeLineDetail;
	private EvaluateListActivity evaluateList;

	CommentScrollListener(TimeLineDetailActivity activity) {
		this.timeLineDetail = activity;
	}

	CommentScrollListener(EvaluateListActivity activity) {
		this.evaluateList = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Example: with 20 rows, a last visible position of 19 goes on to load, while 18 returns.
		if (scrollState != SCROLL_STATE_IDLE || view.getLastVisiblePosition() < view.getCount() - 1) {
			return;
		}
		if (timeLineDetail != null) {
			if (timeLineDetail.controller.hasMore()) {
				TimeLineDetailActivity.loadComments(timeLineDetail, timeLineDetail.controller.getMaxId());
			}
		} else if (evaluateList.commentController.hasMore()) {
			evaluateList.commentController.loadPage(evaluateList.commentController.getPage() + 1);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
