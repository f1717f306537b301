/*
 * Shows one DIY subject as a pull-to-refresh list, with a header view holding the name, channel,
 * time and text, followed by the subject's content items through SubjectContentAdapter. onCreate
 * reads a single intent extra that holds either a full MmdAppDiySubject, which is shown at once,
 * or a string id, for which SubjectDetailController starts a request while the loading view stays
 * up. Callbacks tagged kGetDIYSubjectDetailKey then fill the header and either create the adapter
 * or refresh its data, or fall back to the empty view. Pull-to-refresh calls requestSubject again,
 * so it relies on the controller set in onCreate.
 */
package com.cyvirex.android.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.controller.RequestCallback;
import com.cyvirex.android.controller.RequestResult;
import com.cyvirex.android.controller.SubjectDetailController;
import com.cyvirex.android.model.MmdAppDiySubject;
import com.cyvirex.android.util.LoadingDrawable;
import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.views.OnRefreshListener;
import com.cyvirex.android.views.PullToRefreshListView;

import java.io.Serializable;

public class DIYSubjectDetailActivity extends BaseActivity implements RequestCallback, OnRefreshListener{
	/**
	 * Null only when onCreate received neither a subject nor a non-empty id; showSubject(null)
	 * uses that to choose the empty view over the loading view.
	 */
	SubjectDetailController subjectController;
	Context context;
	private PullToRefreshListView listView;
	private View loadingView;
	private View emptyView;
	/**
	 * Stays null until a content list is first shown; both callbacks use null to tell a first load
	 * from a pull refresh.
	 */
	SubjectContentAdapter adapter;
	/**
	 * Inflated and added to the list only once; later fillHeader calls reuse it, so the list never
	 * gets a second header.
	 */
	private View headerView;

	/**
	 * Looks up and configures the views, so it must run after setContentView. A non-null subject
	 * is shown directly. With null, the list is hidden and the empty view shows only when no
	 * controller exists; otherwise the loading view stays visible while the request runs.
	 */
	private void showSubject(MmdAppDiySubject subject) {
		setTopBarActions("靓发情报站", "分享", new ShareClickListener(DIYSubjectDetailActivity.this));
		loadingView = (View)findViewById(R.id.loading_view);
		ProgressBar loadingImage = (ProgressBar) loadingView
				.findViewById(R.id.loading_image);
		loadingImage.setIndeterminateDrawable(new LoadingDrawable(this, 1));
		listView = (PullToRefreshListView) findViewById(R.id.blog_list);
		listView.setScrollbarFadingEnabled(true);
		listView.setDividerHeight(0);
		listView.setSelector(R.drawable.mmd_listview_selector_bg);
		emptyView = findViewById(R.id.empty_view);
		listView.setOnScrollListener(new ListScrollListener(this));
		listView.setOnRefreshListener(this);
		if(subject!=null){
			loadingView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			fillHeader(subject);
			adapter = new SubjectContentAdapter(this,DIYSubjectDetailActivity.this,subject.getContentList());
			listView.setAdapter(adapter);
			listView.setFooterVisible(false);
		}else{
			if(subjectController == null){
				loadingView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}else{
				emptyView.setVisibility(View.GONE);
			}
			listView.setVisibility(View.GONE);
		}
	}
	/**
	 * Can run several times, once from showSubject and again on every successful request, and each
	 * time rewrites the same header fields.
	 */
	private void fillHeader(MmdAppDiySubject subject){
		if (subject != null) {
			if (headerView == null) {
				headerView = LayoutInflater.from(DIYSubjectDetailActivity.this).inflate(
						R.layout.subject_header_layout, null);
				listView.addHeaderView(headerView);
			} 
			TextView name = (TextView)headerView.findViewById(R.id.subject_name);
			name.setText(subject.getSubjectName());
			TextView channel = (TextView)headerView.findViewById(R.id.subject_channel);
			// When there is no channel, the channel text keeps whatever it held before.
			if(subject.getChannel()!=null){
			channel.setText(subject.getChannel().channelNameSpannableString());
			}
			TextView time = (TextView)headerView.findViewById(R.id.subject_time);
			time.setText(StringUtils.formatTime(subject.getCreateTime()));
			TextView content = (TextView)headerView.findViewById(R.id.subject_content);
			content.setText(subject.getContent());
		}
	}

	@Override
	public final void onRequestError(Exception e, String requestTag,
			RequestResult requestResult) {
		if (StringUtils.isTag(requestTag, "kGetDIYSubjectDetailKey")) {
			// With no adapter the first load failed, so the empty view replaces the loading view;
			// otherwise a pull refresh failed, so only the refresh indicator is closed and the old
			// content stays.
			if (adapter == null) {
				loadingView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			} else {
				listView.onRefreshComplete();
			}
		}
	}

	@Override
	public final void onRequestSuccess(String requestTag,
			RequestResult requestResult) {
		if (StringUtils.isTag(requestTag, "kGetDIYSubjectDetailKey")) {
			MmdAppDiySubject subject = null;
			// A missing subject and an empty content list both skip the return below and end on
			// the empty view.
			if (subjectController.getSubject() != null
					) {
				subject = subjectController.getSubject();
				// The header is filled even when the content list turns out empty and the list is
				// then hidden.
				fillHeader(subject);
				if(subject.getContentList()!=null && subject.getContentList().size()>0){
					if (adapter == null) {
						adapter = new SubjectContentAdapter(this,DIYSubjectDetailActivity.this,subject.getContentList());
						listView.setAdapter(adapter);
					} else {
						// An existing adapter means this success answers a pull refresh, so the
						// indicator is closed before the data is swapped in.
						listView.onRefreshComplete();
						adapter.setData(subject.getContentList());
						adapter.notifyDataSetChanged();
					}
					loadingView.setVisibility(View.GONE);
					listView.setFooterVisible(false);
					listView.setVisibility(View.VISIBLE);
					return;
				}
			} 
			loadingView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public final void onRefresh() {
		subjectController.requestSubject();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recenter_detail_layout);
		context = this;
		// the extra holds either the subject itself or its id
		Serializable subject = getIntent()
				.getSerializableExtra("com.cyvirex.android.EntryDIYSubjectDetail");
		// The same key may carry a serialized subject or a plain string; the instanceof check
		// picks the path.
		if (subject instanceof MmdAppDiySubject) {
			subjectController = new SubjectDetailController(
					this, (MmdAppDiySubject) subject);
			showSubject((MmdAppDiySubject)subject);
		} else {
			// Re-read as a string; an empty value ends the activity because there is nothing to
			// request.
			String reservationSN = getIntent().getStringExtra("com.cyvirex.android.EntryDIYSubjectDetail");
			if(StringUtils.isEmpty(reservationSN)){
				finish();
			}else{
				subjectController = new SubjectDetailController(this,reservationSN);
				subjectController.requestSubject();
			}
			showSubject(null);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
