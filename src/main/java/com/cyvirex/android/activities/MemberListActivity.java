/*
 * Shows two pull-to-refresh member lists under two tabs. Each tab has its own
 * MemberListController, and its list gets a MemberListAdapter on the first non-empty result.
 * onCreate builds both controllers for the session's current member and requests page 0 of both,
 * so both tabs are fetched whichever one is shown. Results come back through onRequestSuccess and
 * onRequestError, which tell the lists apart by comparing the result object to each controller.
 * selectedTab picks the list that loadPage, onItemClick and onResume act on, and updateTabStyle
 * keeps the underline and the visible container in step with it.
 */
package com.cyvirex.android.activities;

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
import com.cyvirex.android.controller.MemberListController;
import com.cyvirex.android.controller.RequestCallback;
import com.cyvirex.android.controller.RequestResult;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.util.NetworkUtils;
import com.cyvirex.android.views.OnRefreshListener;
import com.cyvirex.android.views.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 用户列表界面
 */
public class MemberListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, RequestCallback, OnRefreshListener {

	private PullToRefreshListView firstListView;
	private PullToRefreshListView secondListView;
	MemberListController firstController;
	MemberListController secondController;
	MemberListAdapter firstAdapter;
	MemberListAdapter secondAdapter;
	boolean loaded;
	private View firstTabContainer;
	private View secondTabContainer;
	/**
	 * Read from the intent in onCreate, defaulting to 1 when the extra is absent; onItemClick
	 * branches on it.
	 */
	private int nextAction;
	// 当前的tab，一开始是第一个tab（数字标志）
	int selectedTab = 0;

	/**
	 * 页面需要加载新的数据
	 * 
	 * @param page
	 *            加载页数，-1表示由数据获取类决定页数
	 */
	void loadPage(int page) {
		// A page of -1 means ask the selected controller for its next page; any other value, such
		// as 0 from onRefresh, is passed through unchanged.
		if (selectedTab == 0) {
			firstController.loadPage(page == -1 ? firstController.getNextPage() : page);
		} else {
			secondController.loadPage(page == -1 ? secondController.getNextPage() : page);
		}
	}

	/**
	 * 更新Tab的显示风格，加上下划线，并切换显示的列表容器
	 * 
	 * @param first
	 *            第一个tab
	 * @param second
	 *            第二个tab
	 */
	void updateTabStyle(TextView first, TextView second) {
		// The selected label is rebuilt as a SpannableString with an UnderlineSpan over its full
		// length. The other label is reset to plain resource text, which drops any earlier
		// underline. The whole tab containers are shown or hidden, not just the lists.
		if (selectedTab == 0) {
			SpannableString content = new SpannableString(
					getString(R.string.memberlist_tab_fans));
			content.setSpan(new UnderlineSpan(), 0, content.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			first.setText(content);
			second.setText(R.string.memberlist_tab_following);
			firstTabContainer.setVisibility(View.VISIBLE);
			secondTabContainer.setVisibility(View.GONE);
		} else {
			SpannableString content = new SpannableString(
					getString(R.string.memberlist_tab_following));
			content.setSpan(new UnderlineSpan(), 0, content.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			second.setText(content);
			first.setText(R.string.memberlist_tab_fans);
			firstTabContainer.setVisibility(View.GONE);
			secondTabContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 错误回调
	 */
	@Override
	public final void onRequestError(Exception exception, String tag,
			RequestResult result) {
		// Errors with other tags are ignored. The result is matched by identity against each
		// controller, and only a failure on page 0 closes the refresh indicator, so a failed later
		// page leaves the list as it was.
		if (tag.equals("kGetMemberListRequestTag")) {
			if (result == firstController) {
				if (firstController.getCurrentPage() == 0) {
					// 完成刷新
					firstListView.completeRefresh(null);
				}
			}
			if (result == secondController) {
				if (secondController.getCurrentPage() == 0) {
					// 完成刷新
					secondListView.completeRefresh(null);
				}
			}
		}
	}

	/**
	 * 成功回调
	 */
	@Override
	public final void onRequestSuccess(String tag, RequestResult result) {
		if (tag.equals("kGetMemberListRequestTag")) {
			if (result == firstController) {
				ArrayList<MmdAppMember> memberList = firstController.getMemberList();
				// A page-0 response answers a refresh, so the header indicator is closed here.
				if (firstController.getCurrentPage() == 0) {
					firstListView.onRefreshComplete();
				}
				// 第一次加载时创建适配器
				if (firstAdapter == null) {
					// No adapter is made while the list is null or empty: the list gets a null
					// adapter so the empty view set in onCreate shows, and the next success tries
					// again.
					if (memberList == null || memberList.size() == 0) {
						firstListView.setAdapter(null);
					} else {
						firstAdapter = new MemberListAdapter(this, memberList,
								2);
						firstListView.setAdapter(firstAdapter);
						firstAdapter.notifyDataSetChanged();
					}

				} else {
					// Once an adapter exists, each result hands it the controller's current list
					// and redraws.
					firstAdapter.setData(memberList);
					firstAdapter.notifyDataSetChanged();
				}
				// The load-more footer stays visible only while the controller reports more pages.
				firstListView.setFooterVisible(firstController.hasMore());
			} else {
				// Any result that is not the first controller lands in this branch.
				if (secondController.getCurrentPage() == 0) {
					secondListView.onRefreshComplete();
				}
				// 第一次加载时创建适配器
				ArrayList<MmdAppMember> memberList = secondController.getMemberList();
				if (secondAdapter == null) {
					if (memberList == null || memberList.size() == 0) {
						secondListView.setAdapter(null);
					} else {
						secondAdapter = new MemberListAdapter(this, memberList,
								1);
						secondListView.setAdapter(secondAdapter);
					}

				} else {
					secondAdapter.setData(memberList);
					secondAdapter.notifyDataSetChanged();
				}
				secondListView.setFooterVisible(secondController.hasMore());
			}
		}
	}

	/**
	 * 页面下拉刷新，重新加载第一页
	 */
	@Override
	public final void onRefresh() {
		// A pull on either list reloads page 0 of the tab that selectedTab names.
		loadPage(0);
	}

	/**
	 * 页面创建
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_second_screen);

		// 初始化数据获取类
		MmdAppMember account = UserSession.getInstance().getCurrentMember();
		// entry defaults to 1 when the intent carries no extra, and both controllers receive it.
		int entry = getIntent().getIntExtra(
				"com.cyvirex.android.EntryMemberList",
				1);
		this.nextAction = getIntent().getIntExtra(
				"INTENT_TAG_MEMBER_LIST_NEXT_ACTION",
				1);
		// The two controllers differ only in their third argument: 2 for the first tab and 1 for
		// the second, the same values each tab's adapter is given.
		firstController = new MemberListController(this, account.getMemberId(),
				2, entry);
		secondController = new MemberListController(this, account.getMemberId(),
				1, entry);

		/**
		 * 初始化列表界面，加载内容
		 */
		firstTabContainer = (LinearLayout) findViewById(R.id.first_tab_container);
		// 初始化第一个列表容器
		firstListView = (PullToRefreshListView) firstTabContainer
				.findViewById(R.id.second_pull_refresh_list);
		firstListView.setScrollbarFadingEnabled(true);
		firstListView.setOnScrollListener(scrollListener);
		firstListView.setOnRefreshListener(this);
		firstListView.setOnItemClickListener(this);
		// 设置空数据显示
		View first_empty_view = firstTabContainer
				.findViewById(R.id.first_empty_view);
		firstListView.setEmptyView(first_empty_view);
		// 第一个列表的加载显示
		View first_loading_view = firstTabContainer
				.findViewById(R.id.loading_view);
		first_loading_view.setVisibility(View.GONE);

		// 相应初始化第二个列表
		secondTabContainer = (LinearLayout) findViewById(R.id.second_tab_container);
		// Both lists share the id second_pull_refresh_list. Searching within each tab container is
		// what keeps them apart, and the same holds for the empty and loading views.
		secondListView = (PullToRefreshListView) secondTabContainer
				.findViewById(R.id.second_pull_refresh_list);
		secondListView.setScrollbarFadingEnabled(true);
		secondListView.setOnScrollListener(scrollListener);
		secondListView.setOnRefreshListener(this);
		secondListView.setOnItemClickListener(this);
		// The second list starts hidden, and updateTabStyle also hides its whole container while
		// tab 0 is selected.
		secondListView.setVisibility(View.GONE);
		View second_empty_view = secondTabContainer
				.findViewById(R.id.first_empty_view);
		secondListView.setEmptyView(second_empty_view);
		// 第二个列表的加载显示
		View second_loading_view = secondTabContainer
				.findViewById(R.id.loading_view);
		second_loading_view.setVisibility(View.GONE);

		// 返回前一个界面
		Button backBtn = (Button) findViewById(R.id.btn_back);
		backBtn.setOnClickListener(new MemberButtonListener(this));

		// 第一个Tab的标题
		TextView firstTab = (TextView) findViewById(R.id.first_tab);
		// 第二个Tab的标题
		TextView secondTab = (TextView) findViewById(R.id.second_tab);
		firstTab.setTextSize(20);
		secondTab.setTextSize(20);
		// The tags 0 and 1 mirror the selectedTab values for each label.
		firstTab.setTag(0);
		secondTab.setTag(1);
		// 初次加载，更新Tab的样式
		updateTabStyle(firstTab, secondTab);

		// Tab标题的点击转换显示逻辑
		MemberTabClickListener memberTabClickListener = new MemberTabClickListener(
				this, firstTab, secondTab);
		firstTab.setOnClickListener(memberTabClickListener);
		secondTab.setOnClickListener(memberTabClickListener);

		// 开始加载两个列表的数据
		firstController.loadPage(0);
		// Both tabs are requested at once on creation, each from page 0.
		secondController.loadPage(0);
	}

	/**
	 * 列表滚动监听
	 */
	private final AbsListView.OnScrollListener scrollListener = new MemberScrollListener(
			this);

	/**
	 * 列表中item的点击事件，根据不同的tab取出对应的用户
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View arg1, int pos,
			long id) {
		MmdAppMember account = null;
		// pos is checked against the selected tab's adapter count. A position past it leaves
		// account null, and that null is still handed to the open call below.
		if (selectedTab == 0) {
			// 第一个Tab标签
			if (pos < firstAdapter.getCount()) {
				account = firstController.getMemberList().get(pos);
			}
		} else {
			if (pos < secondAdapter.getCount()) {
				account = secondController.getMemberList().get(pos);
			}
		}
		// nextAction 1, the default, opens the member detail screen; any other value opens the
		// member page.
		if(this.nextAction == 1){
			NetworkUtils.openMemberDetail(MemberListActivity.this, account, 0);
		}else{
			NetworkUtils.openMemberPage(this, account, 0);
		}
		
	}

	/**
	 * 通知当前tab的适配器刷新界面
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// Only the visible tab's adapter redraws, and only once a non-empty result has created it;
		// nothing is fetched from the network here.
		if (selectedTab == 0) {
			if (firstAdapter != null) {
				firstAdapter.notifyDataSetChanged();
			}
		} else {
			if (secondAdapter != null) {
				secondAdapter.notifyDataSetChanged();
			}
		}
	}
}
