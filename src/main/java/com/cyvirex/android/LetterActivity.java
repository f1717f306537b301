/*
 * Lists the member's private-message conversations, requested from MemberService with the cached
 * member token on start and again on swipe-to-refresh. Each chat response replaces the chats list
 * and is pushed into the adapter. A null or empty result shows the no-data footer. Tapping a row
 * opens the chat screen with that sender's id, nickname and avatar.
 */
package com.cyvirex.android;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyvirex.android.adapter.LetterListAdapter;
import com.cyvirex.android.base.BaseActivity;
import com.cyvirex.android.listener.MMDActivityListener;
import com.cyvirex.android.model.MMDChat;
import com.cyvirex.android.service.MemberService;
import com.cyvirex.android.utils.IntentUtils;
import com.cyvirex.android.utils.cache.MemberCache;

import java.util.ArrayList;
import java.util.List;

public class LetterActivity extends BaseActivity implements MMDActivityListener,View.OnClickListener{

	private MemberService memberService;
	private ListView listView;
	private LetterListAdapter letterAdapter;
	/**
	 * Null until the first chat response arrives; the adapter is first built over this value.
	 */
	private List<MMDChat> chats;
	private View nodataView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privateletter);
		setLeftMenuBack();
		setTitle("私信");
		memberService = new MemberService(this, this);
		initview();
		// Sent after initview so that listView and the footer view already exist.
		memberService.sendChatRequest(MemberCache.getInstance().getToken());
	}

	private void setNodataFootView(boolean show) {
		try {
			if(listView!=null){
				if (listView.getFooterViewsCount() > 0) {
					// Removing the existing footer first prevents a second no-data view.
					listView.removeFooterView(nodataView);
				}
				if (show) {
					listView.addFooterView(nodataView, null, false);
				}
			}
		} catch (Exception e) {
			Log.e("TTTT", "setNodata exception");
		}
	}
	
	private void initview() {
		listView = (ListView) findViewById(R.id.letter_list_letter);
		letterAdapter = new LetterListAdapter(this, chats);
		listView.setAdapter(letterAdapter);
		
		nodataView = LayoutInflater.from(LetterActivity.this).inflate(
				R.layout.nodata_layout, null);
		
		//加载刷新控件
		LetterRef = (SwipeRefreshLayout) findViewById(R.id.refresh);
		LetterRef.setOnRefreshListener(refreshListeners);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Skips taps at or past chats.size(), such as the footer row. No header is added,
				// so positions map straight onto chats.
				if (position >= chats.size()) {
					return;
				}
				IntentUtils.enterCHatActivity(LetterActivity.this,
						chats.get(position).getSender().getMid(),
						chats.get(position).getSender().getNickname(),
						chats.get(position).getSender().getAvator());
			}
		});
	}

	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * A null or empty chats list gets the no-data footer; otherwise the footer is removed.
	 */
	private void setData() {
		if (chats != null) {
			if (chats.size() > 0) {
				setNodataFootView(false);
			} else {
				setNodataFootView(true);
			}
		} else {
			setNodataFootView(true);
		}
		listView.setAdapter(letterAdapter);
		letterAdapter.refreshAdapter(chats);
	}
	
	@Override
	public void onAPIDataSuccess(String requestTag) {
		if (requestTag.equals("MMDChatRequestTag")) {
			chats=memberService.getChats();
			setData();
		}

	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		
	}
	
	private   SwipeRefreshLayout LetterRef;
	private Boolean isRefreshings=false;
	private SwipeRefreshLayout.OnRefreshListener refreshListeners=new SwipeRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh() {
			// Pulls are ignored during the 2-second window. The spinner stops on this timer, not
			// on the response.
			if (!isRefreshings) {
				isRefreshings = true;                  
				// The cleared list is replaced when the new chat response arrives in
				// onAPIDataSuccess.
				chats = new ArrayList<MMDChat>();
				memberService.sendChatRequest(MemberCache.getInstance().getToken());
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						isRefreshings = false;
						LetterRef.setRefreshing(false);
					}
				}, 2000);
			}

		}
	};
	

}
