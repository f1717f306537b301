/*
 * Shows chats and notices in two pull-to-refresh tabs: a ChatListController and a
 * NoticeListController each feed a GenericListAdapter. onCreate builds both controllers, wires
 * both lists and requests page 0 of each. Results return through onRequestSuccess and
 * onRequestError, which route by request tag rather than by result object. selectedTab picks the
 * controller that loadPage and onResume use and the adapter that onItemClick reads. Every resume
 * reloads page 0 of the selected tab, and destroying the activity releases the chat controller.
 */
package com.cyvirex.android.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.controller.ChatListController;
import com.cyvirex.android.controller.NoticeListController;
import com.cyvirex.android.controller.RequestCallback;
import com.cyvirex.android.controller.RequestResult;
import com.cyvirex.android.model.MmdAppChat;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.model.MmdAppNotice;
import com.cyvirex.android.util.NetworkUtils;
import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.util.UrlOpener;
import com.cyvirex.android.views.OnRefreshListener;
import com.cyvirex.android.views.PullToRefreshListView;

import java.util.ArrayList;

public class MessageListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, RequestCallback, OnRefreshListener {

	private PullToRefreshListView firstListView;
	private PullToRefreshListView secondListView;
	ChatListController chatController;
	NoticeListController noticeController;
	Context context;
	GenericListAdapter<MmdAppChat> chatAdapter;
	GenericListAdapter<MmdAppNotice> noticeAdapter;
	int selectedTab = 0;
	/**
	 * Only the first container's loading view is kept, and both request tags hide this same view.
	 */
	private View loadingView;

	void loadPage(int page) {
		// Only -1 is read as a request for the controller's next page. Every other value loads
		// page 0, so loadPage(3) on tab 1 calls noticeController.loadPage(0).
		if (selectedTab == 0) {
			chatController
					.loadPage(page == -1 ? chatController.getNextPage() : 0);
		} else {
			noticeController
					.loadPage(page == -1 ? noticeController.getNextPage() : 0);
		}
	}

	void updateTabStyle(TextView first, TextView second) {
		// This toggles the list views themselves, not their containers. The selected label gets an
		// UnderlineSpan over its whole text, and the other label is reset to plain text.
		if (selectedTab == 0) {
			SpannableString content = new SpannableString(
					getString(R.string.main_second_screen_tab_1));
			content.setSpan(new UnderlineSpan(), 0, content.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			first.setText(content);
			second.setText(R.string.main_second_screen_tab_2);
			firstListView.setVisibility(View.VISIBLE);
			secondListView.setVisibility(View.GONE);
		} else {
			SpannableString content = new SpannableString(
					getString(R.string.main_second_screen_tab_2));
			content.setSpan(new UnderlineSpan(), 0, content.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			second.setText(content);
			first.setText(R.string.main_second_screen_tab_1);
			firstListView.setVisibility(View.GONE);
			secondListView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onRequestError(Exception exception, String tag,
			RequestResult result) {
		// On failure the refresh indicator is closed only for a page-0 request and only once that
		// tab has an adapter; the loading view is hidden either way.
		if (tag.equals("kGetChatListRequestTag")) {
			if (chatController.getCurrentPage() == 0) {
				if (chatAdapter != null) {
					firstListView.onRefreshComplete();
				}
			}
			loadingView.setVisibility(View.GONE);
		}
		else if (tag.equals("kGetNoticeListRequestTag")) {
			if (noticeController.getCurrentPage() == 0) {
				if (noticeAdapter != null) {
					secondListView.onRefreshComplete();
				}
			}
			loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onRequestSuccess(String tag, RequestResult result) {
		if (tag.equals("kGetChatListRequestTag")) {
			ArrayList<MmdAppChat> chatlist = chatController
					.getChatList();
			// The page-0 refresh indicator is closed only when a non-null list came back and an
			// adapter already exists, so the very first load skips it.
			if (chatlist != null) {
				if (chatController.getCurrentPage() == 0) {
					if (chatAdapter != null) {
						firstListView.onRefreshComplete();
					}
				}
			}

			// The adapter is created on the first success even when chatlist is null or empty, so
			// every later result goes through setData.
			if (chatAdapter == null) {
				chatAdapter = new GenericListAdapter<MmdAppChat>(this, this,
						chatlist);
				firstListView.setAdapter(chatAdapter);
			} else {
				chatAdapter.setData(chatlist);
				chatAdapter.notifyDataSetChanged();
			}
			// hasMore decides whether the load-more footer stays shown.
			firstListView
					.setFooterVisible(chatController.hasMore());
			loadingView.setVisibility(View.GONE);
		}
		else if(tag.equals("kGetNoticeListRequestTag")){
			// The notice branch mirrors the chat branch, using the notice controller, adapter and
			// second list.
			ArrayList<MmdAppNotice> noticelist = noticeController.getNoticeList();
			if(noticelist != null){
				if (noticeController.getCurrentPage() == 0) {
					if (noticeAdapter != null) {
						secondListView.onRefreshComplete();
					}
				}
			}
			if (noticeAdapter == null) {
				noticeAdapter = new GenericListAdapter<MmdAppNotice>(this, this,
						noticelist);
				secondListView.setAdapter(noticeAdapter);
			} else {
				noticeAdapter.setData(noticelist);
				noticeAdapter.notifyDataSetChanged();
			}
			secondListView.setFooterVisible(noticeController.hasMore());
			loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onRefresh() {
		// A pull on either list refreshes page 0 of the selected tab.
		loadPage(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_second_screen);
		// context is kept so onItemClick can pass the activity to the open helpers.
		context = this;
		// The chat controller takes 21 as its second argument, while the notice controller takes
		// only the callback.
		chatController = new ChatListController(this,
				21);
		noticeController = new NoticeListController(this);

		LinearLayout first_tab_container = (LinearLayout) findViewById(R.id.first_tab_container);
		firstListView = (PullToRefreshListView) first_tab_container
				.findViewById(R.id.second_pull_refresh_list);

		firstListView.setScrollbarFadingEnabled(true);
		firstListView.setOnScrollListener(scrollListener);
		firstListView.setOnRefreshListener(this);
		firstListView.setOnItemClickListener(this);
		// This screen uses second_empty_view in both containers, looked up separately in each.
		View first_empty_view = first_tab_container
				.findViewById(R.id.second_empty_view);
		firstListView.setEmptyView(first_empty_view);
		// loadingView is the first container's view; the second container's loading view is only
		// hidden.
		loadingView = first_tab_container
				.findViewById(R.id.loading_view);
		loadingView.setVisibility(View.GONE);

		LinearLayout second_tab_container = (LinearLayout) findViewById(R.id.second_tab_container);
		secondListView = (PullToRefreshListView) second_tab_container
				.findViewById(R.id.second_pull_refresh_list);
		secondListView.setScrollbarFadingEnabled(true);
		secondListView.setOnScrollListener(scrollListener);
		secondListView.setOnRefreshListener(this);
		secondListView.setOnItemClickListener(this);
		secondListView.setVisibility(View.GONE);
		View second_empty_view = second_tab_container
				.findViewById(R.id.second_empty_view);
		secondListView.setEmptyView(second_empty_view);
		View second_loading_view = second_tab_container
				.findViewById(R.id.loading_view);
		second_loading_view.setVisibility(View.GONE);

		// The layout's back button is restyled with the contact background and text and given
		// MessageButtonListener. The rightside label gets the same text with MessageClickListener.
		Button registerBtn = (Button) findViewById(R.id.btn_back);
		registerBtn.setBackgroundResource(R.drawable.btn_contact);
		registerBtn.setText(R.string.contact_title);
		registerBtn.setOnClickListener(new MessageButtonListener(this));
		TextView tv = (TextView) findViewById(R.id.rightside);
		tv.setText(R.string.contact_title);
		tv.setOnClickListener(new MessageClickListener(this));
		TextView firstTab = (TextView) findViewById(R.id.first_tab);
		TextView secondTab = (TextView) findViewById(R.id.second_tab);
		firstTab.setTextSize(20);
		secondTab.setTextSize(20);

		// Tags 0 and 1 match the selectedTab values.
		firstTab.setTag(0);
		secondTab.setTag(1);

		updateTabStyle(firstTab, secondTab);

		MessageTabClickListener listener = new MessageTabClickListener(this,
				firstTab, secondTab);
		firstTab.setOnClickListener(listener);
		secondTab.setOnClickListener(listener);

		// 初始化下载
		chatController.loadPage(0);
		// Both tabs load page 0 right away, whichever tab is shown.
		noticeController.loadPage(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers an onCreate that stopped before the controller was built.
		if (chatController != null) {
			chatController.release();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View arg1, int pos,
			long id) {
		if (selectedTab == 0) {
			// A chat maps to a member through UserSession by the chat's member id, and that
			// member's page opens.
			if (pos < chatAdapter.getCount()) {
				MmdAppChat chat = (MmdAppChat) this.chatAdapter.getItem(pos);
				MmdAppMember member = UserSession.getInstance().getMember(
						chat.getChatMemberId());
				NetworkUtils.openMemberPage(this, member, 0);
			}
		} else {
			if (pos < noticeAdapter.getCount()) {
				MmdAppNotice notice = this.noticeAdapter.getItem(pos);
				// A notice with a URL opens that URL. Without one, type 2 opens the sender's
				// member detail and type 3 the twitter detail, both passing the notice id; any
				// other type opens nothing.
				if(StringUtils.isEmpty(notice.getUrl())){
					if(notice.getNoticeType() == 2){
						MmdAppMember member = UserSession.getInstance().getMember(notice.getSenderId());
						NetworkUtils.openMemberDetail(this.context, member, notice.getNoticeId());
					}
					else if(notice.getNoticeType() == 3){
						NetworkUtils.openTwitterDetail(this.context, notice.getTwitter(), false, notice.getNoticeId());
					}
				}else{
					UrlOpener.open(this.context, notice.getUrl());
				}
				// The notice is marked read in every case, then the adapter redraws so the read
				// state shows.
				noticeController.markRead(notice);
				noticeAdapter.notifyDataSetChanged();
			}
		}
	}

	private final AbsListView.OnScrollListener scrollListener = new MessageScrollListener(
			this);

	/**
	 * 重新加载第一页，并通知当前tab的适配器刷新界面
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// This also runs right after onCreate, so on first display the selected tab's page 0 is
		// requested again on top of the initial loads.
		loadPage(0);
		if (selectedTab == 0) {
			if (chatAdapter != null) {
				chatAdapter.notifyDataSetChanged();
			}
		} else if (selectedTab == 1) {
			if (noticeAdapter != null) {
				noticeAdapter.notifyDataSetChanged();
			}
		}
	}
}
