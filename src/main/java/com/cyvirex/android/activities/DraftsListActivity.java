/*
 * Lists saved drafts from the DraftBoxManager singleton in a pull-to-refresh list, or shows an
 * explanatory empty message when the box holds zero drafts. The top bar's right-hand text becomes
 * an "edit" toggle handled by EditClickListener. A broadcast receiver for the post-result action
 * is registered in onCreate and unregistered in onDestroy, so the two calls must stay paired. A
 * pull refresh posts a RefreshRunnable to a Handler rather than reloading inline.
 */
package com.cyvirex.android.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.controller.DraftBoxManager;
import com.cyvirex.android.views.OnRefreshListener;
import com.cyvirex.android.views.PullToRefreshListView;

public class DraftsListActivity extends BaseActivity implements OnRefreshListener{
	 Context context;
	 PullToRefreshListView listView;
	 DraftsAdapter adapter;
	 View emptyView;
	 private BroadcastReceiver receiver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recenter_detail_layout);
		context = this;
		setTopBarTitle("草稿箱");
		TextView editView = (TextView) findViewById(R.id.top_layout_right);
		editView.setPadding(15, 0,15,0);
		ImageView editImage = (ImageView) findViewById(R.id.top_layout_right_img);
		editImage.setVisibility(View.GONE);
		editView.setText("编辑");
		editView.setOnClickListener(new EditClickListener(DraftsListActivity.this,editView));
		listView = (PullToRefreshListView)findViewById(R.id.blog_list);
		emptyView = (View)findViewById(R.id.empty_view);
		TextView text = (TextView)emptyView.findViewById(R.id.empty_text);
		text.setText("草稿箱中暂无内容，发送失败的图秀将存在草稿箱等待再次发送");
		// The count is checked once at creation. When it is 0 the adapter is never built and the
		// refresh listener is never set, so this screen cannot be pulled to refresh.
		if(DraftBoxManager.getInstance().getCount() == 0){
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}else{
			listView.setScrollbarFadingEnabled(true);
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			listView.setOnRefreshListener(this);
			listView.setClickable(false);
			listView.setFocusable(false);
				adapter = new DraftsAdapter(
						this, DraftsListActivity.this, DraftBoxManager.getInstance().getDrafts());
				listView.setAdapter(adapter);
				listView.setFooterVisible(false);
		}
		// The receiver listens only for INTENT_ACTION_POST_TWITTER_RESULT broadcasts, and
		// PostResultReceiver gets this activity to act on them.
		IntentFilter filter = new IntentFilter();
		filter.addAction("INTENT_ACTION_POST_TWITTER_RESULT");
		receiver = new PostResultReceiver(this);
		registerReceiver(receiver, filter);
	}

	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver in onCreate; dropping it would leave the receiver
		// registered after the activity is gone.
		unregisterReceiver(receiver);
	}
	boolean refreshing = false;

	/**
	 * The refresh work is posted to a new Handler on the calling thread, so it runs after the
	 * current callback returns instead of inside it.
	 */
	@Override
	public final void onRefresh() {
		(new Handler()).post(new RefreshRunnable(this));
	}
}
