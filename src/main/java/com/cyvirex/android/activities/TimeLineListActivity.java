/*
 * Hosts the timeline list in one fragment and forwards row actions to it. The activity adds a
 * TimeLineListFragment to the content area only when none is there yet, then forwards delete and
 * favorite requests by row position. The fragment loads pages through TimeLineController and
 * toggles favorites through FavoriteController, handling both through tagged callbacks. Those
 * callbacks swap the adapter data and switch between the list, empty and loading views. On resume
 * it compares the current page size and follow count with what it last saw, then either shows a
 * recommendation dialog or reloads from the first page.
 */
package com.cyvirex.android.activities;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.controller.ActivityCallback;
import com.cyvirex.android.controller.FavoriteController;
import com.cyvirex.android.controller.RequestCallback;
import com.cyvirex.android.controller.RequestResult;
import com.cyvirex.android.controller.TimeLineController;
import com.cyvirex.android.util.LoadingDrawable;
import com.cyvirex.android.util.NetworkUtils;
import com.cyvirex.android.util.ToastUtils;
import com.cyvirex.android.util.dialog.DialogFactory;
import com.cyvirex.android.views.OnRefreshListener;
import com.cyvirex.android.views.PullToRefreshListView;

/**
 * 帖子列表主页面
 * 
 */
public class TimeLineListActivity extends BaseFragmentActivity {

	private TimeLineListFragment fragment;

	/**
	 * fragment is assigned in onCreate, so these forwarders work only after it; position is the
	 * adapter row index.
	 */
	public final void deleteTwitter(int position) {
		fragment.confirmDelete(position);
	}

	public final void toggleFavorite(int position) {
		fragment.toggleFavorite(position);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FragmentManager fm = getSupportFragmentManager();
		// After a configuration change the FragmentManager has already restored the fragment into
		// the content area, so adding another would stack a second one; the cast assumes it is
		// this fragment type.
		Fragment fragment = fm.findFragmentById(android.R.id.content);
		if (fragment == null) {
			this.fragment = new TimeLineListFragment();
			fm.beginTransaction().add(android.R.id.content, this.fragment).commit();
		} else {
			this.fragment = (TimeLineListFragment) fragment;
		}
	}

	/**
	 * Declared public static so the framework can recreate it through its no-argument constructor
	 * when the activity is rebuilt.
	 */
	public static class TimeLineListFragment extends Fragment implements AdapterView.OnItemClickListener,
			RequestCallback, ActivityCallback, OnRefreshListener {

		private View rootView;

		TwitterListAdapter adapter;
		TimeLineController controller;
		FavoriteController twitterController;
		PullToRefreshListView listView;
		private View loadingView;
		private View emptyView;
		Dialog requestDialog;
		Dialog recommendDialog;

		/**
		 * Follow count seen at the last check, the baseline onResume compares against; it starts
		 * at 0.
		 */
		private int followCount;

		/**
		 * With no adapter or zero rows the empty view replaces the list; otherwise the list is
		 * redrawn and shown.
		 */
		private void updateViewState() {
			if (adapter == null || adapter.getCount() == 0) {
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			} else {
				adapter.notifyDataSetChanged();
				listView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			}
		}

		final void loadPage(int maxId) {
			controller.requestTimeLine(maxId);
		}

		/**
		 * Once the recommendation dialog is cleared, onResume reloads the list instead of showing it.
		 */
		static void clearRecommendDialog(TimeLineListFragment fragment) {
			fragment.recommendDialog = null;
		}

		/**
		 * adapter stays null until the first timeline success, so this must not be called before
		 * then.
		 */
		@Override
		public final void refreshAdapter() {
			adapter.notifyDataSetChanged();
		}

		/**
		 * Flips the current flag: a post with flag 1 is unfavorited, any other value, such as 0,
		 * is favorited. The request dialog stays up until a favorite callback dismisses it, and
		 * nothing happens while isActionBlocked returns true.
		 */
		public final void toggleFavorite(int position) {
			if (!NetworkUtils.isActionBlocked(getActivity())) {
				twitterController.setFavorite(adapter.getTwitter(position),
						adapter.getTwitter(position).getIsFavorite() == 1 ? false : true);
				requestDialog.show();
			}
		}

		@Override
		public final void onRequestError(Exception e, String tag, RequestResult result) {

			// tag is dereferenced by equals, so it must not be null. On a timeline failure the
			// refresh indicator stops only for a maxId 0 load with an existing adapter, and
			// updateViewState shows the empty view when nothing has loaded.
			if (tag.equals("kTimeLineRequestTag")) {
				if (controller.getMaxId() == 0 && adapter != null) {
					listView.onRefreshComplete();
				}
				updateViewState();
				loadingView.setVisibility(View.GONE);
			} else if (tag.equals("kFavoriteTwitterRequestTag")) {
				requestDialog.dismiss();
			} else if (tag.equals("kDeleteTwitterRequestTag")) {
				requestDialog.dismiss();
			}
		}

		@Override
		public final void onRequestSuccess(String tag, RequestResult result) {

			if (tag.equals("kTimeLineRequestTag")) {
				if (controller.getTwitters() != null) {
					if (controller.getMaxId() == 0 && adapter != null) {
						listView.onRefreshComplete();
					}
				}
				// The first success creates the adapter; later ones swap in the controller's list
				// and, for a maxId 0 reload, post ScrollToBottomTask so it runs in a later
				// message, after this callback has returned.
				if (adapter == null) {
					adapter = new TwitterListAdapter(getActivity(), controller.getTwitters(), 0);
					listView.setAdapter(adapter);
				} else {
					adapter.setData(controller.getTwitters());
					adapter.notifyDataSetChanged();
					if (controller.getMaxId() == 0) {
						new Handler().post(new ScrollToBottomTask(this));
					}
				}
				listView.completeRefresh(controller.hasMore());
				loadingView.setVisibility(View.GONE);
				updateViewState();
			} else if (tag.equals("kFavoriteTwitterRequestTag")) {

				// The toast appears only when the post is now favorited; the row redraw shows
				// either state.
				if (twitterController.getTwitter().getIsFavorite() == 1)
					ToastUtils.showToast("赞了一下");

				adapter.notifyDataSetChanged();
				requestDialog.dismiss();
			} else if (tag.equals("kDeleteTwitterRequestTag")) {

				// updateViewState switches to the empty view when no rows remain.
				ToastUtils.showToast("删除成功");
				updateViewState();
				adapter.notifyDataSetChanged();
				requestDialog.dismiss();
			}
		}

		@Override
		public final void onRefresh() {
			loadPage(0);
		}

		public final void confirmDelete(int position) {
			// Only asks for confirmation; the deletion itself is left to the listener, which
			// receives the row position.
			if (!NetworkUtils.isActionBlocked(getActivity())) {
				DialogFactory.createConfirmDialog(getActivity(), "删除确认", "删除了不可恢复哦，确认吗？",
						new DeleteConfirmListener(this, position)).show();
			}
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.fragment_timeline, container, false);
			this.rootView = view;

			// Guests get a page size of 1 and signed-in users 10; the follow count stored here is
			// the baseline onResume compares with.
			int pageSize = 1;
			if (UserSession.getInstance().isLoggedIn()) {
				pageSize = 10;
				followCount = UserSession.getInstance().getMember().getFollowNum();
			}
			controller = new TimeLineController(this, pageSize, 0);
			twitterController = new FavoriteController(this);

			View rootView = view;

			Button followButton = (Button) rootView.findViewById(R.id.main_selfdomain_follow_button);
			followButton.setOnClickListener(new FollowButtonClickListener(this));

			TextView titleName = (TextView) rootView.findViewById(R.id.toptabbar_title);
			titleName.setText(R.string.timeline_title);

			TextView publishTextView = (TextView) rootView.findViewById(R.id.titlebar_nav_openmenu);
			String txtTips = "我要秀";
			// The publish label depends on whether the session user is a stylist.
			if (UserSession.getInstance().isStylist()) {
				txtTips = "发作品";
			}
			publishTextView.setText(txtTips);
			publishTextView.setOnClickListener(new PublishClickListener(this));

			loadingView = rootView.findViewById(R.id.loading);
			ProgressBar loadingBar = (ProgressBar) loadingView.findViewById(R.id.loading_progress);
			Drawable barDrawable = new LoadingDrawable(getActivity(), 1);
			loadingBar.setIndeterminateDrawable(barDrawable);

			listView = (PullToRefreshListView) rootView.findViewById(R.id.news_listview);
			listView.setScrollbarFadingEnabled(true);

			emptyView = rootView.findViewById(R.id.empty);

			listView.setOnItemClickListener(this);
			listView.setOnScrollListener(new ListScrollListener(this));
			listView.setOnRefreshListener(this);

			// List and empty view start hidden until a timeline callback calls updateViewState.
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);

			requestDialog = DialogFactory.createProgressDialog(getActivity());
			requestDialog.setOnCancelListener(new ListDialogCancelListener(this));

			// Built up front; while it is non-null, onResume shows it instead of reloading, and
			// clearRecommendDialog ends that.
			recommendDialog = DialogFactory.createChoiceDialog(getActivity(), "提示",
					"您还没关注的好友，美美豆推荐给您优秀发型师，去看看他们的发型秀吧！", new RecommendConfirmListener(this),
					new RecommendCancelListener(this));
			recommendDialog.setOnCancelListener(new RecommendDialogCancelListener(this));

			// The first page is requested only after every view the callbacks touch has been
			// assigned.
			loadPage(0);
			return view;
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// controller is created only in onCreateView, which may not have run.
			if (controller != null)
				controller.cancelRequests();
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Positions at or beyond the adapter count are ignored.
			if (position < adapter.getCount()) {
				NetworkUtils.openTwitterDetail(getActivity(), adapter.getTwitter(position), false, 0);
			}
		}

		@Override
		public void onResume() {
			super.onResume();
			int pageSize = 1;
			int followCount = 0;
			if (UserSession.getInstance().isLoggedIn()) {
				pageSize = 10;
				followCount = UserSession.getInstance().getMember().getFollowNum();
			}

			// Fires when the page size no longer matches, as after signing in or out, or when a
			// signed-in user follows exactly 1 account or a count different from the stored one.
			// Example: a guest at size 1 signs in following 3, so 10 differs from 1 and it fires.
			// Once the size has been set to 10, later resumes with 3 follows do not fire, while
			// exactly 1 follow fires on every resume.
			if ((controller != null && controller.getPageSize() != pageSize)
					|| (followCount > 0 && (followCount == 1 || followCount != this.followCount))) {
				// While the recommendation dialog exists it is shown instead, and the page size
				// stays unchanged, so the same check fires again on the next resume.
				if (recommendDialog != null) {
					recommendDialog.show();
				} else {
					controller.setPageSize(pageSize);
					loadPage(0);
				}
				this.followCount = followCount;
			}
		}

		@Override
		public void onStart() {
			super.onStart();
			// Reloads the first page whenever the fragment starts with nothing listed, such as
			// after a failed or empty load; controller is null only if onCreateView has not run.
			if (adapter == null || adapter.getCount() == 0) {
				if (controller != null)
					loadPage(0);
			}
		}
	}

}
