/*
 * Shows a refreshable list of talents with follow buttons. onCreate hides both the list and the
 * empty view and asks TalentListController for talents, so the loading view stays up until the
 * first reply. Pull-to-refresh, the top bar action and refreshTalents all reload through the same
 * controller. Each reply either creates the adapter or swaps its data and scrolls back to the top,
 * and then updateListView chooses between the list and the empty view. followMember toggles a
 * follow through BindController while the progress dialog is up.
 */
package com.cyvirex.android.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ProgressBar;

import com.cyvirex.android.R;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.controller.BindController;
import com.cyvirex.android.controller.RequestCallback;
import com.cyvirex.android.controller.RequestResult;
import com.cyvirex.android.controller.TalentListController;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.util.LoadingDrawable;
import com.cyvirex.android.util.NetworkUtils;
import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.util.ToastUtils;
import com.cyvirex.android.util.dialog.DialogFactory;
import com.cyvirex.android.views.OnRefreshListener;
import com.cyvirex.android.views.PullToRefreshListView;

import java.util.List;

public class TalentListActivity extends BaseActivity implements RequestCallback, OnRefreshListener {

	PullToRefreshListView listView;
	private View emptyView;
	private View loadingView;

	BindController followController;

	Dialog followDialog;

	TalentListController talentController;
	private TalentAdapter talentAdapter;
	private Context activityContext;

	/**
	 * Built at field initialization with the activity, before onCreate runs.
	 */
	private final AbsListView.OnScrollListener scrollListener = new TalentScrollListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityContext =this;
		setContentView(R.layout.activity_talentlist);

		followController = new BindController(this);
		talentController = new TalentListController(this);
		followDialog = DialogFactory.createProgressDialog(activityContext);
		// The cancel listener lets the user close the follow progress dialog while a request is
		// still running.
		followDialog.setOnCancelListener(new DialogCancelListener2(this));

		setTopBarActions("星光巨匠", "换一组", new RefreshClick(this));

		this.emptyView = findViewById(R.id.item_empty);

		listView = (PullToRefreshListView)findViewById(R.id.listview);
		listView.setOnScrollListener(this.scrollListener);
		listView.setOnRefreshListener(this);

		this.loadingView = findViewById(R.id.item_loading);
		ProgressBar progressBar = (ProgressBar)loadingView.findViewById(R.id.progressbar);
		progressBar.setIndeterminateDrawable(new LoadingDrawable(this, 1));
		
		this.emptyView.setVisibility(View.GONE);
		this.listView.setVisibility(View.GONE);
		talentController.loadTalents();
	}

	@Override
	protected void onDestroy() {
		if (followDialog != null && followDialog.isShowing()) {
			followDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public final void onRequestSuccess(String tag, RequestResult result) {
		if(StringUtils.isEqual(tag, "kGetTalentListRequestTag")){
			List list = talentController.getTalents();
			if(list != null && list.size() > 0){
				// The first non-empty reply creates the adapter; later replies replace its data
				// and end the pull-refresh state.
				if(this.talentAdapter == null){
					this.talentAdapter = new TalentAdapter(this, this,talentController.getTalents());
					listView.setAdapter(this.talentAdapter);
				}
				else {
					listView.onRefreshComplete();
					this.talentAdapter.setData(list);
					this.talentAdapter.notifyDataSetChanged();
					// A Handler made on this thread posts the scroll so it runs after the current
					// data change has been processed.
					Handler handler = new Handler();
					handler.post(new ScrollToTopRunnable(this));
				}
				listView.setRefreshing(false);
			}
			else {
				listView.onRefreshComplete();
				listView.setRefreshing(false);
			}
			loadingView.setVisibility(View.GONE);
			this.updateListView();
		}
		else if (StringUtils.isEqual(tag, "kFollowMemberRequestTag")) {
			followDialog.dismiss();
			// Redraws the rows so the follow state shown matches the toggle.
			talentAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onRequestError(Exception exception, String tag, RequestResult result) {

		if(StringUtils.isEqual(tag, "kGetTalentListRequestTag")){
			listView.onRefreshComplete();
			listView.setRefreshing(false);
			this.updateListView();
		}
		else if(StringUtils.isEqual(tag, "kFollowMemberRequestTag")) {
			followDialog.dismiss();
		}
	}
	private void updateListView(){
		// The empty view is shown when no adapter exists yet or it holds no rows; otherwise the
		// list is shown. The loading view is hidden in both cases.
		if(this.talentAdapter == null || this.talentAdapter.getCount() == 0){
			this.listView.setVisibility(View.GONE);
			this.emptyView.setVisibility(View.VISIBLE);
		}else {
			this.talentAdapter.notifyDataSetChanged();
			this.listView.setVisibility(View.VISIBLE);
			this.emptyView.setVisibility(View.GONE);
		}

		loadingView.setVisibility(View.GONE);
	}

	static void refreshTalents(TalentListActivity activity) {
		activity.talentController.loadTalents();
	}

	/**
	 * Does nothing when the network is unavailable. Otherwise it looks up the row's member id in
	 * the session cache and shows a failure toast when no member is found.
	 */
	public final void followMember(int index) {
		if (!NetworkUtils.isNetworkUnavailable(this)) {
			MmdAppMember member = UserSession.getInstance().getMember(talentAdapter.getTalent(index).getMemberId());
			if (member != null) {
				followController.toggleFollow(member);
				followDialog.show();
			} else {
				ToastUtils.showText("关注失败");
			}
		}
	}

	@Override
	public final void onRefresh() {
		talentController.loadTalents();
	}
}
