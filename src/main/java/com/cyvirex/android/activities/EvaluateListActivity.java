/*
 * Pages through the comments of the member passed in the intent using CommentListController and
 * shows them in a pull-to-refresh list. loadPage(0) runs on creation and on every pull refresh.
 * Callbacks tagged kCommentListRequestTag create the adapter the first time and replace its data
 * after that. They show the footer only while hasMore() is true, hide the loading view, and let
 * updateView choose between the list and the empty view.
 */
package com.cyvirex.android.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.cyvirex.android.R;
import com.cyvirex.android.controller.CommentListController;
import com.cyvirex.android.controller.RequestCallback;
import com.cyvirex.android.controller.RequestResult;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.model.MmdAppTwitterComment;
import com.cyvirex.android.util.LoadingDrawable;
import com.cyvirex.android.views.OnRefreshListener;
import com.cyvirex.android.views.PullToRefreshListView;

import java.util.ArrayList;

public class EvaluateListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, RequestCallback, OnRefreshListener{
	private PullToRefreshListView listView;
	CommentAdapter adapter;
	private View loadingView;
	private View emptyView;
	CommentListController commentController;
    boolean isLoading;

    /**
     * Built once per activity with a reference to it, and set on the list in onCreate.
     */
    private final AbsListView.OnScrollListener scrollListener = new CommentScrollListener(this);
	private void loadPage(int page) {
		commentController.loadPage(page);
	}

	/**
	 * A null adapter or one with zero items shows the empty view; otherwise the data is redrawn
	 * and the list shown.
	 */
	private void updateView() {
		if(adapter == null || adapter.getCount() == 0){
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}else{
			adapter.notifyDataSetChanged();
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onRequestError(Exception e, String requestTag,
			RequestResult requestResult) {
		if (requestTag.equals("kCommentListRequestTag")) {
			// Page 0 with an existing adapter means a pull refresh failed, so the indicator is
			// closed; on a failed first load there is no adapter and nothing to close.
			if (commentController.getPage() == 0 && adapter != null) {
				listView.onRefreshComplete();
			}
			loadingView.setVisibility(View.GONE);
			updateView();
		}
	}

	@Override
	public final void onRequestSuccess(String requestTag,
			RequestResult requestResult) {
		if (requestTag.equals("kCommentListRequestTag")) {
			// The controller's current list is handed to a new adapter or swapped into the
			// existing one, so the list always mirrors the controller.
			ArrayList<MmdAppTwitterComment> comments = (commentController.getComments());
			if (comments != null && commentController.getPage() == 0
					&& adapter != null) {
				listView.onRefreshComplete();
			}
			if (adapter == null) {
				adapter = new CommentAdapter(this, this, comments);
				listView.setAdapter(adapter);
			} else {
				adapter.setData(comments);
				adapter.notifyDataSetChanged();
			}
			// The footer shows only while the controller reports more pages.
			listView.setFooterVisible(commentController.hasMore());
			loadingView.setVisibility(View.GONE);
			updateView();
		}
	}

	@Override
	public final void onRefresh() {
		loadPage(0);
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recenter_detail_layout);

        MmdAppMember member = (MmdAppMember) getIntent()
				.getSerializableExtra(
						"com.cyvirex.android.EntryEvaluateList");

		commentController = new CommentListController(this, member);
		setTitle(R.string.myevaluate_title);
		emptyView = (View)findViewById(R.id.empty_view);
		listView = (PullToRefreshListView) findViewById(R.id.blog_list);
		listView.setScrollbarFadingEnabled(true);
		listView.setOnScrollListener(scrollListener);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		loadingView = (View)findViewById(R.id.loading_view);
		ProgressBar loadingImage = (ProgressBar) loadingView
				.findViewById(R.id.loading_image);
		loadingImage.setIndeterminateDrawable(new LoadingDrawable(this,1));
		loadPage(0);
	}
    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int count = adapter.getCount();
	}
}
