/*
 * Shows DIY subjects in a pull-to-refresh list backed only by a DiySubjectController, which holds
 * the loaded list and the paging state. updateList builds the adapter from the controller's list
 * on the first call, swaps in the list on later calls, and shows the footer according to hasMore.
 * updateHeaderHeight(-1) requests the next page, refresh() reloads page 0, and a row tap opens the
 * subject through NetworkUtils.
 */
package com.cyvirex.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.cyvirex.android.controller.DiySubjectController;
import com.cyvirex.android.model.MmdAppDiySubject;
import com.cyvirex.android.util.NetworkUtils;
import com.cyvirex.android.util.ResourceUtils;

public class DIYSubjectListView extends PullToRefreshListView implements
		AdapterView.OnItemClickListener {

	private Context context;
	
	DiySubjectAdapter adapter;
	
	DiySubjectController controller;

	public DIYSubjectListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initView();
	}
	
	public DIYSubjectListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initView();
	}
	
	public DIYSubjectListView(Context context, DiySubjectController controller) {
		super(context);
		
		this.context = context;
		this.controller = controller;
		
		initView();
	}
	
	private void initView() {
		this.setCacheColorHint(ResourceUtils.getColor(2131099660));
		this.setOnScrollListener(new DiySubjectScrollListener(this));
	}
	
	public final DiySubjectController getController() {
		return controller;
	}
	
	public final void updateHeaderHeight(int pageIndex) {
		if (controller != null) {
			if (pageIndex == -1 && controller.getPage() == 0) {
				onRefreshComplete();
			}
			
			controller.loadPage(pageIndex == -1 ? controller.getNextPage() : pageIndex);
		}
	}
	
	public final void updateList(boolean isLoading, boolean refresh) {
		
		// Until the controller has a list there is nothing to bind; a refresh request then fetches
		// the next page instead.
		if (controller == null || controller.getList() == null) {

			if (refresh) {
				updateHeaderHeight(-1);
			}
			
			return;
		}
		
		if (controller != null) {
			// The pull-to-refresh header is closed only when page 0 has arrived for an adapter
			// that already exists, and not while isLoading is set.
			if (!isLoading && controller.getPage() == 0 && adapter != null) {
				onRefreshComplete();
			}
		}

		if (adapter == null) {
			adapter = new DiySubjectAdapter(this, context, controller.getList());
			setAdapter(adapter);
		}
		else {
			adapter.setData(controller.getList());
			adapter.notifyDataSetChanged();
		}
		
		setFooterVisible(controller == null ? false : controller.hasMore());
		
		setOnItemClickListener(this);
	}
	
	public final void refresh() {
		updateHeaderHeight(0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps at or past the adapter's count are ignored, which keeps getSubject within range.
		if (position >= adapter.getCount()) {
			return;
		}
		MmdAppDiySubject subject = adapter.getSubject(position);
		
		NetworkUtils.openDiySubject(context, subject);
	}

}
