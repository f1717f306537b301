/*
 * Shows one member's timeline in a pull-to-refresh list and handles favoriting and deleting its
 * entries. onCreate reads the member from the intent, builds a MemberDetailController and a
 * TimeLineController, then requests member details and page 0. Results come back through
 * onRequestSuccess or onRequestError, keyed by task tag. A timeline result creates the
 * TwitterListAdapter on the first success and swaps in the controller's items after that, then
 * refreshViews picks between the list and the empty view. A favorite request shows the shared
 * loading dialog, and both callbacks dismiss it for the favorite and delete tags.
 */
package com.cyvirex.android.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ProgressBar;

import com.cyvirex.android.R;
import com.cyvirex.android.controller.ActivityCallback;
import com.cyvirex.android.controller.FavoriteController;
import com.cyvirex.android.controller.MemberDetailController;
import com.cyvirex.android.controller.RequestCallback;
import com.cyvirex.android.controller.RequestResult;
import com.cyvirex.android.controller.TimeLineController;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.util.dialog.DialogFactory;
import com.cyvirex.android.util.NetworkUtils;
import com.cyvirex.android.util.LoadingDrawable;
import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.util.ToastUtils;
import com.cyvirex.android.views.OnRefreshListener;
import com.cyvirex.android.views.PullToRefreshListView;

public class TrendListActivity extends BaseActivity implements RequestCallback, ActivityCallback, OnRefreshListener {
	private   PullToRefreshListView pullRefreshListView;
	private MemberDetailController memberTimeLine;
	TwitterListAdapter adapter;
	TimeLineController timeLineController;
	FavoriteController favoriteController;
	Context context;
	private View loadingView;
	private View emptyView;;
	Dialog dialog;
	
	/**
	 * Built with this activity when the field is initialized, and attached to the list in
	 * onCreate.
	 */
	private final AbsListView.OnScrollListener scrollListener = new ScrollListener(this);
	
	private void refreshViews() {
		// The empty view wins only when there are no items and exactly one header view is
		// attached. A header added through addHeaderView raises the count to 2, so the list stays
		// visible with just that header.
		if ((adapter == null || adapter.getCount() == 0) && pullRefreshListView.getHeaderViewsCount() == 1) {
			pullRefreshListView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			pullRefreshListView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);

			pullRefreshListView.setHeaderDividersEnabled(false);
		}
	}

	private void loadMemberTimeLine() {
		memberTimeLine.load();
	}
	
	/**
	 * Loads the given page index; 0 is the first page, which onCreate, loadMember and
	 * pull-to-refresh all request.
	 */
	final void loadPage(int page) {
		timeLineController.load(page);
	}
	
	@Override
	public final void onDataChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	public final void toggleFavorite(int position) {
		if (!NetworkUtils.isActionBlocked(this)) {
			// Sends the opposite of the current state: an entry whose getIsFavorite() is 1 is sent
			// false, and any other value is sent true. The dialog stays up until the favorite tag
			// reaches onRequestSuccess or onRequestError.
			favoriteController.setFavorite(adapter.getTwitter(position), adapter.getTwitter(position).getIsFavorite() != 1);
			dialog.show();
		}
	}

	public final void loadMember(MmdAppMember member, int ownerType) {
		// Replaces both controllers with ones for the new member and ownerType, then requests
		// details and page 0 just as onCreate does.
		memberTimeLine = new MemberDetailController(this, member, ownerType);
		timeLineController = new TimeLineController(this, 5, member.getMemberId());
		loadMemberTimeLine();
		loadPage(0);
	}
	
	
	

	@Override
	public void onRequestError(Exception e, String taskTag, RequestResult result) {
//         tip  : 列表相关内容
		if (StringUtils.isEqual(taskTag, "kTimeLineRequestTag")) {
			// The pull-to-refresh header is told to finish only when the controller holds no items
			// and the adapter exists; the loading view is hidden either way.
			if (timeLineController.getItemCount() == 0 && adapter != null) {
				pullRefreshListView.onRefreshComplete();
			} 
			loadingView.setVisibility(View.GONE);
			refreshViews();
		}else if(StringUtils.isEqual(taskTag, "kFavoriteTwitterRequestTag")){
			dialog.dismiss();
		} else if(StringUtils.isEqual(taskTag, "kDeleteTwitterRequestTag")){
			dialog.dismiss();
			
		}
	}

	@Override
	public void onRequestSuccess(String taskTag, RequestResult result) {

		if (StringUtils.isEqual(taskTag, "kTimeLineRequestTag")) {
			pullRefreshListView.onRefreshComplete();
			
            // tip ： 将adapter与listview配置在一起。
			if (adapter == null) {
				// The first successful load creates and attaches the adapter. Later loads,
				// including page 0 from a refresh, hand it the controller's current item list.
				adapter = new TwitterListAdapter(this, timeLineController.getItems(), 1);
				pullRefreshListView.setAdapter(adapter);
			} else {
				adapter.setItems(timeLineController.getItems());
				adapter.notifyDataSetChanged();
			}
			// The footer shows only while the controller reports more pages.
			pullRefreshListView.setFooterVisible(timeLineController.hasMore());
			loadingView.setVisibility(View.GONE);
			refreshViews();
		} else if (StringUtils.isEqual(taskTag, "kFavoriteTwitterRequestTag")){
			
			// A toast appears only when the entry ends up favorited; unfavoriting just dismisses
			// the dialog.
			if(favoriteController.getFavorite().getIsFavorite() == 1){
				ToastUtils.show("赞了一下");
			}
			dialog.dismiss();
			adapter.notifyDataSetChanged();
		}else if (StringUtils.isEqual(taskTag, "kDeleteTwitterRequestTag")){
			ToastUtils.show("删除成功");
			dialog.dismiss();
			adapter.notifyDataSetChanged();
			refreshViews();
		}
	}

	
	@Override
	public final void onRefresh() {
		// Pulling down reloads page 0, and the result replaces the adapter's items in
		// onRequestSuccess.
		loadPage(0);
	}
	
	public void addHeaderView(View headerView) {
		pullRefreshListView.addHeaderView(headerView);
	}
	
	
	public final void confirmDelete(final int position) {
		
		// No dialog opens when NetworkUtils.isActionBlocked returns true. Otherwise the chosen
		// position goes to DeleteConfirmListener2, and the outcome returns under the delete tag.
		if (!NetworkUtils.isActionBlocked(this)) {
			DialogFactory.createConfirmDialog(context, "删除确认", "删除了不可恢复哦，确认吗？", new DeleteConfirmListener2(this, position))
					.show();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		
		setContentView(R.layout.twitter_list);
		
		Intent intent = getIntent();
		// May be null; then no controller is created and nothing loads until loadMember is called.
		final MmdAppMember member = (MmdAppMember) intent.getSerializableExtra("com.cyvirex.android.EntryTrendList");
		
		// The favorite controller and the loading dialog exist before any request starts, because
		// every favorite and delete callback dismisses that dialog.
		favoriteController = new FavoriteController(this);
		dialog = DialogFactory.createLoadingDialog(context);
		dialog.setOnCancelListener(new DialogCancelListener3(this));
		
		
		setTitle(R.string.tabEntrySalon);
		emptyView = findViewById(R.id.emptyView);
		/*
		 *tip  :pullRefreshListView的onRefresh() 在onCreate()中 setOnRefreshListener(),下拉刷新的关键
		 */
		pullRefreshListView = (PullToRefreshListView)findViewById(R.id.pullRefresherListView);
		pullRefreshListView.setOnScrollListener(scrollListener);
		pullRefreshListView.setOnRefreshListener(this);

		pullRefreshListView.setOnItemClickListener(new ItemClickListener(this));
		
		
		loadingView = findViewById(R.id.loadingView);
		ProgressBar progressBar = (ProgressBar)loadingView.findViewById(R.id.pBar);
		progressBar.setIndeterminateDrawable(new LoadingDrawable(this, 1));
	
		if (member != null) {
			memberTimeLine = new MemberDetailController(this, member);
			timeLineController = new TimeLineController(this, 5, member.getMemberId());
			loadMemberTimeLine();
			loadPage(0);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// timeLineController is null when the intent carried no member and loadMember was never
		// called.
		if (timeLineController != null) {
			timeLineController.release();
		}
	}
	
	
}
