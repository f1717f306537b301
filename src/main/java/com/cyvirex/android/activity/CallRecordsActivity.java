/*
 * Hosts the EaseUI conversation list fragment beneath a swipe-to-refresh layout; item clicks and
 * pull-to-refresh are handled by separate listener classes that receive this activity.
 */
package com.cyvirex.android.activity;

import android.os.Bundle;

import com.easemob.easeui.ui.EaseBaseActivity;
import com.easemob.easeui.ui.EaseConversationListFragment;
import com.cyvirex.android.R;
import com.cyvirex.android.widget.MyVerticalSwipeRefreshLayout;

/**
 * 最近联系人的服务人员
 * 
 * 
 */
public class CallRecordsActivity extends EaseBaseActivity {
	/** easeUi提供的联系人面板 **/
	EaseConversationListFragment conversationFragment;
	/** 刷新联系人的 **/
	MyVerticalSwipeRefreshLayout refreshLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_callrecordsactivity_main);
		conversationFragment = new EaseConversationListFragment();
		conversationFragment
				.setConversationListItemClickListener(new ConversationItemClickListener(
						this));
		refreshLayout = (MyVerticalSwipeRefreshLayout) findViewById(R.id.refresh_service_point);
		refreshLayout.setColorSchemeResources(R.color.iteration2_theme_color);
		refreshLayout.setOnRefreshListener(new ConversationRefreshListener(this));;
		// The fragment is added to fragment_container and committed only after its click listener
		// and the refresh listener are in place.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment_container, conversationFragment)
				.show(conversationFragment).commit();
	}
}
