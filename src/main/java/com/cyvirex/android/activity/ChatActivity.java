/*
 * Chat screen wrapping EaseUI's chat fragment, which receives the launching intent's extras as its
 * arguments. A static reference to the live instance is kept from onCreate until onDestroy, and
 * the shared AppConfig flags are reset while chatting and restored on leaving.
 */
package com.cyvirex.android.activity;

import android.content.Intent;
import android.os.Bundle;

import com.easemob.easeui.ui.EaseBaseActivity;
import com.easemob.easeui.ui.EaseChatFragment;
import com.cyvirex.android.R;
import com.cyvirex.android.utils.AppConfig;

/**
 * 聊天页面
 * 
 * 
 */
public class ChatActivity extends EaseBaseActivity {
	/** easeUI的聊天面板 **/
	private EaseChatFragment chatFragment;
	/** 服务人员的ID、NAME **/
	String userId, userName;
	/** 聊天页面的activity **/
	public static ChatActivity activityInstance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		activityInstance = this;
		// The intent must carry extras; a null from getExtras() would throw here.
		userId = getIntent().getExtras().getString("userId");
		userName = getIntent().getExtras().getString("userName");
		chatFragment = new EaseChatFragment();
		chatFragment.setArguments(getIntent().getExtras());
		chatFragment.setChatFragmentListener(new ChatListener(this));
		getSupportFragmentManager().beginTransaction()
				.add(R.id.container, chatFragment).commit();
		// Clears the unread counter and turns isnotify off while this screen is open; back and
		// destroy set it to true again.
		AppConfig.IMcount = 0;
		AppConfig.isnotify = false;
		
	}

	/**
	 * 退出这个界面
	 */
	@Override
	public void onBackPressed() {
		AppConfig.isnotify = true;
		chatFragment.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppConfig.isnotify = true;
		activityInstance = null;
	}

	/**
	 * 再次进入此页面时激发class被重用无法刷新页面内容，重写mustdo方法
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		String newIntent = intent.getStringExtra("userId");
		// For the same partner this instance is reused; a different userId restarts the screen so
		// the fragment gets the new extras.
		if (userId.equals(newIntent)) {
			super.onNewIntent(intent);
		} else {
			finish();
			startActivity(intent);
		}
	}
}
