/*
 * A list screen that shows a RecyclerView under a SwipeRefreshLayout, with a footer text row below
 * them. A pull-down gesture calls the listener's onRefresh, and a downward scroll that reaches the
 * bottom calls onLoadMore and shows the footer. The loadingMore flag and the refresh spinner keep
 * the two loads from running at the same time. The caller must end every load with
 * setPullLoadMoreCompleted, which clears the flag, hides the footer and stops the spinner.
 */
package com.cyvirex.android.utils;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的列表：a RecyclerView inside a SwipeRefreshLayout. Pulling down asks the
 * listener to refresh; scrolling to the last row asks it for the next page, with a "加载中" footer
 * until setPullLoadMoreCompleted.
 */
public class PullLoadMoreRecyclerView extends LinearLayout {

	/**
	 * Both callbacks run on the UI thread from the widget's gesture and scroll handlers, and the
	 * caller answers them with setPullLoadMoreCompleted once its data arrives.
	 */
	public interface PullLoadMoreListener {
		void onRefresh();

		void onLoadMore();
	}

	/** The same listener under the other name its users know it by. */
	public interface OnLoadMoreListener extends PullLoadMoreListener {
	}

	private final SwipeRefreshLayout swipeRefreshLayout;
	private final RecyclerView recyclerView;
	private final TextView footerView;
	private PullLoadMoreListener listener;
	/**
	 * True from the start of a page load until setPullLoadMoreCompleted, and while it is true no
	 * new refresh or page load is started.
	 */
	private boolean loadingMore;

	public PullLoadMoreRecyclerView(Context context) {
		this(context, null);
	}

	public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		swipeRefreshLayout = new SwipeRefreshLayout(context);
		recyclerView = new RecyclerView(context);
		swipeRefreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Giving the swipe layout height 0 and weight 1 lets it fill whatever the wrap-content
		// footer leaves free, so the footer stays pinned below the list.
		addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		footerView = new TextView(context);
		footerView.setText("加载中...");
		footerView.setGravity(Gravity.CENTER);
		// Converts 10dp to pixels; at density 3 this gives 30px of padding above and below the
		// text.
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		footerView.setPadding(0, pad, 0, pad);
		footerView.setVisibility(GONE);
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull made during a page load is dropped, and the spinner the gesture started
				// is turned off at once.
				if (listener != null && !loadingMore) {
					listener.onRefresh();
				} else {
					swipeRefreshLayout.setRefreshing(false);
				}
			}
		});
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView view, int dx, int dy) {
				// A positive dy means the list moved downward, and canScrollVertically(1)
				// returning false means the last row is fully shown.
				if (dy > 0 && !view.canScrollVertically(1)) {
					loadMore();
				}
			}
		});
	}

	private void loadMore() {
		// This does nothing while a refresh spinner is showing, while a page is already loading,
		// or when no listener is set.
		if (listener == null || loadingMore || swipeRefreshLayout.isRefreshing()) {
			return;
		}
		loadingMore = true;
		footerView.setVisibility(VISIBLE);
		listener.onLoadMore();
	}

	/** Rows one under another. */
	public void setLinearLayout() {
		// RecyclerView draws no rows until it has a layout manager, so either this method or some
		// other way of setting one is needed before data shows.
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
	}

	public void setAdapter(RecyclerView.Adapter<?> adapter) {
		recyclerView.setAdapter(adapter);
	}

	public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
		this.listener = listener;
	}

	/** Ends the refresh or page load under way. */
	public void setPullLoadMoreCompleted() {
		loadingMore = false;
		footerView.setVisibility(GONE);
		swipeRefreshLayout.setRefreshing(false);
	}

	/**
	 * Shows or hides the spinner only, and neither call goes through the refresh listener.
	 */
	public void mSetRefreshing(boolean refreshing) {
		swipeRefreshLayout.setRefreshing(refreshing);
	}
}
