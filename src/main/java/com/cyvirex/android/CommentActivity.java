/*
 * Shows the comments for the member whose mid comes from the intent, paged with the last commentid
 * as cursor. The first page is requested in onCreate. Replies arrive through onAPIDataSuccess,
 * which either appends (when ismore is set by a scroll) or replaces the list and rebuilds the
 * adapter. isLoadingMore keeps next-page requests one at a time.
 */
package com.cyvirex.android;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.cyvirex.android.adapter.CommentListAdapter;
import com.cyvirex.android.base.BaseActivity;
import com.cyvirex.android.listener.MMDActivityListener;
import com.cyvirex.android.model.MMDComment;
import com.cyvirex.android.service.MemberService;
import com.cyvirex.android.utils.IntentUtils;
import com.cyvirex.android.utils.MMDToast;
import com.cyvirex.android.utils.cache.MemberCache;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends BaseActivity implements MMDActivityListener, AbsListView.OnScrollListener{
	private List<MMDComment> comments;
	private ListView listView;
	private CommentListAdapter adapter;
	private View nodataView;
	private MemberService memberService;
	private String mid;
	private Boolean isRefreshings = false;
	private SwipeRefreshLayout refresh;
	private Boolean ismore = false;
	/**
	 * Set when a next-page request goes out and cleared by any success or failure of the comment
	 * list tag.
	 */
	private boolean isLoadingMore = false;
	private SwipeRefreshLayout boardRef;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		memberService = new MemberService(this, this);
		mid=getIntent().getStringExtra("mid");
		memberService.sendCommenListRequest(mid, "0");
		setLeftMenuBack();
		setTitle("网友评价");
		// Writing a comment needs a logged-in member. Otherwise it shows the toast "请先登录" and
		// opens login.
		setRightMenu("写评价", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MemberCache.getInstance().isLoginMember()) {
					IntentUtils.enterEvaluationActivity(CommentActivity.this, mid);
				}else {
					MMDToast.showToast("请先登录");
					IntentUtils.enterLoginActivity(CommentActivity.this, "");
				}
			}
		});
		initview();
		// comments is still null here, so setDate shows the no-data footer until the first
		// response replaces the list.
		setDate();
	}
	/**
	 * Removes any existing footer before adding nodataView back, so at most one copy stays. It is
	 * added as non-selectable.
	 */
	private void setNodataFootView(boolean show) {
		try {
			if (null != listView) {
				if (listView.getFooterViewsCount() > 0) {
					listView.removeFooterView(nodataView);
				}

				if (show) {
					listView.addFooterView(nodataView, null, false);
				}

			}
		} catch (Exception e) {
			Log.e("TTTT", "setNodata exception");
		}
	}
	/**
	 * Builds a new adapter on each call and shows the footer when comments is null or empty.
	 */
	private void setDate() {
		adapter = new CommentListAdapter(this, comments);
		if(comments != null) {
			if(comments.size() > 0){
				setNodataFootView(false);
			} else {
				setNodataFootView(true);
			}
		} else {
			setNodataFootView(true);
		}
		listView.setAdapter(adapter);
	}
	private void initview() {
		refresh = (SwipeRefreshLayout)findViewById(R.id.refresh);
		listView=(ListView) findViewById(R.id.leaderboard_list_list);
		listView.setOnScrollListener(this);
		// refresh and boardRef refer to the same view, R.id.refresh.
		boardRef = (SwipeRefreshLayout) findViewById(R.id.refresh);
		nodataView = LayoutInflater.from(this).inflate(R.layout.nodata_layout,
				null);
		boardRef.setOnRefreshListener(refreshListeners);
	}
	/**
	 * Clears ismore so the response replaces the list. The emptied list is not shown until that
	 * response rebuilds the adapter, and the spinner stops after 2000 ms either way.
	 */
	private SwipeRefreshLayout.OnRefreshListener refreshListeners = new SwipeRefreshLayout.OnRefreshListener() {
		public void onRefresh() {
			if (!isRefreshings) {
				isRefreshings = true;
				ismore=false;
				comments = new ArrayList<MMDComment>();
				memberService.sendCommenListRequest(mid, "0");
				new Handler().postDelayed(new Runnable() {
					public void run() {
						isRefreshings = false;
						boardRef.setRefreshing(false);
					}
				}, 2000);
			}
		}
	};
	private void getMoreList() {
		// nothing to page from when the list is empty
		if (comments == null || comments.isEmpty()) {
			return;
		}
		// Only one request for the next page is in flight at a time.
		if (isLoadingMore) {
			return;
		}
		isLoadingMore = true;
		// The cursor is the commentid of the last loaded comment.
		memberService.sendCommenListRequest(mid,
				comments.get(comments.size() - 1).getCommentid());
	}
	public void onAPIDataSuccess(String requestTag) {
		if (requestTag.equals("MMDCommentListTag")) {
			isLoadingMore = false;
			// Appends only when paging and a list exists. For example, 10 loaded comments plus a
			// page of 10 become 20. Otherwise it replaces the list and rebuilds the adapter.
			if (ismore && comments != null) {
				try {
					comments.addAll(memberService.getComments());
					adapter.refreshAdapter(comments);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				comments = memberService.getComments();
				setDate();
			}
		} 
	}
	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		// The constant comes first, so a null tag compares false instead of throwing.
		if ("MMDCommentListTag".equals(requestTag)) {
			isLoadingMore = false;
		}
	}
	/**
	 * Fires when scrolling stops with the last adapter position visible, including the no-data
	 * footer when it is shown.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			ismore = true;
			getMoreList();
		}
	}
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
}
