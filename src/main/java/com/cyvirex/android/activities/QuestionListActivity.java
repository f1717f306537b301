/*
 * Lists the user's question chats in a pull-to-refresh list fed by a ChatListController that
 * reports back through the request callbacks. onCreate hides the list and empty view, leaves the
 * loading view showing and requests page 0. Each result for the chat-list tag hides the loading
 * view and calls refreshEmptyState to show either the list or the empty view. The adapter is
 * created on the first success and afterwards only given new chats; a refresh restarts from page 0
 * and a tap opens the chat's question when the controller has it.
 */
package com.cyvirex.android.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.controller.ChatListController;
import com.cyvirex.android.controller.RequestCallback;
import com.cyvirex.android.controller.RequestResult;
import com.cyvirex.android.model.MmdAppChat;
import com.cyvirex.android.model.MmdAppQuestion;
import com.cyvirex.android.util.LoadingDrawable;
import com.cyvirex.android.util.NetworkUtils;
import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.views.OnRefreshListener;
import com.cyvirex.android.views.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 问答会话列表页
 *
 */
public class QuestionListActivity extends BaseActivity implements AdapterView.OnItemClickListener, RequestCallback, OnRefreshListener {
	private PullToRefreshListView listView;
	private View loadingView;
	private View emptyView;
	QuestionChatAdapter adapter;
	ChatListController controller;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.app_chats_list);
		
		controller = new ChatListController(this, 23);
		
		setTopBarTitle(UserSession.getInstance().isBarber()?"我的问答":"我的问题");
		
		loadingView = findViewById(R.id.app_loading);
		ProgressBar loadingIcon = (ProgressBar)loadingView.findViewById(R.id.app_loading_img);
		loadingIcon.setIndeterminateDrawable(new LoadingDrawable(this, 1));
		listView = (PullToRefreshListView) findViewById(R.id.app_chat_list_list);
		listView.setScrollbarFadingEnabled(true);
		emptyView = findViewById(R.id.app_chat_list_empty);
		TextView emptyLabel = (TextView) emptyView.findViewById(R.id.app_chat_list_empty_text);
		if(UserSession.getInstance().isBarber()){//美业
			emptyLabel.setText("还没回答过问题，积极参与吧");
		}
		else{
			emptyLabel.setText("踊跃提问吧，什关于美发的都可咨询下噢");
		}
		
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new QuestionListScrollListener(this));
		listView.setOnRefreshListener(this);
		// Both stay hidden until the first result arrives; refreshEmptyState then shows one of
		// them.
		emptyView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		
		loadChats(0);
	}
	
	/**
	 * 加载消息
	 * @param forceReload
	 * -1: 按控制器当前的页码加载   其他: 从第0页重新加载
	 */
	void loadChats(int forceReload){
		// Any value other than -1, such as the 0 used by onCreate and onRefresh, restarts at page
		// 0.
		int page = (forceReload==-1?controller.getPage():0);
		controller.loadPage(page);
	}
	
	/**
	 * 刷新空状态
	 */
	private void refreshEmptyState(){
		// A missing adapter counts as empty, which covers a failure before any success.
		if(adapter == null || adapter.getCount() == 0){
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
		else{
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The controller is released once the screen is destroyed.
		controller.release();
	}



	@Override
	public final void onRequestFailed(Exception exception, String requestTag, RequestResult result) {
		if(StringUtils.isEqual(requestTag, "kGetChatListRequestTag")){
			// On page 0 with an existing adapter this ends a pull-to-refresh; on the first load no
			// adapter exists yet, so nothing is completed.
			if(controller.getPage() == 0){
				if(adapter != null){
					listView.onRefreshComplete();
				}
			}
			loadingView.setVisibility(View.GONE);
			refreshEmptyState();
		}
	}

	@Override
	public final void onRequestSucceeded(String requestTag, RequestResult result) {
		if(StringUtils.isEqual(requestTag, "kGetChatListRequestTag")){
			ArrayList<MmdAppChat> chats = controller.getChats();
			if(chats != null){
				if(controller.getPage() == 0){
					if(adapter != null){
						listView.onRefreshComplete();
					}
				}
			}
			// The first success builds the adapter; later ones swap in the controller's chat list
			// and notify the list.
			if(adapter == null){
				adapter = new QuestionChatAdapter(this, this, chats);
				listView.setAdapter(adapter);
			}
			else{
				adapter.setChats(chats);
				adapter.notifyDataSetChanged();
			}
			// The footer shows only while the controller reports more pages.
			listView.setFooterVisible(controller.hasMore());
			loadingView.setVisibility(View.GONE);
			refreshEmptyState();
		}
	}

	@Override
	public final void onRefresh() {
		loadChats(0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position goes straight to adapter.getChat; the question is looked up by that chat's
		// question ID, and nothing opens when the controller returns null.
		MmdAppQuestion question = controller.getQuestion(adapter.getChat(position).getQuestionId());
		if(question != null){
			NetworkUtils.openQuestion(this, question, adapter.getChat(position).getChatMemberId());
		}
	}
}
