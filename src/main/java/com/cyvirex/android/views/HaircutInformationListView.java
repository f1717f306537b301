/*
 * Shows haircut entries in a pull-to-refresh list driven by a HaircutInformationController, which
 * holds the list, paging, header height and visibility, regions and salon. updateList binds the
 * controller's list and, on a page 0 reload, posts a HaircutRefreshTask. loadPage(-1) requests the
 * next page and refresh() reloads page 0. The methods use the controller without a null check, so
 * the view must be built with the controller-taking constructor before they are called.
 */
package com.cyvirex.android.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.controller.HaircutInformationController;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.model.MmdAppRegion;
import com.cyvirex.android.util.NetworkUtils;
import com.cyvirex.android.util.ResourceUtils;

import java.util.ArrayList;

public class HaircutInformationListView extends PullToRefreshListView 
	implements AdapterView.OnItemClickListener {
	
	private Context context;
	
	/**
	 * Tab position given at construction and passed on when a member is opened.
	 */
	private int position;
	
	HaircutAdapter adapter;
	
	HaircutInformationController controller;

	public HaircutInformationListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public HaircutInformationListView(Context context, int position, HaircutInformationController controller) {
		super(context);
		
		this.context = context;
		this.position = position;
		this.controller = controller;
		
		initView();
	}
	
	public HaircutInformationListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initView();
	}
	
	private void initView() {
		this.setCacheColorHint(ResourceUtils.getColor(2131099660));
		this.setOnScrollListener(new HaircutScrollListener(this));
	}
	
	public final void showMessage(String message) {
		completeRefresh(message);
	}

	public final HaircutInformationController getController() {
		return controller;
	}
	
	public final void updateHeaderHeight(int headerHeight) {
		controller.setHeaderHeight(headerHeight);
	}
	
	public final void updateList(boolean isLoading, boolean refresh) {
		// With no list yet, a refresh request loads the next page; otherwise nothing is bound.
		if (controller.getList() == null) {
			if (refresh) {
				loadPage(-1);
			}
			
			return;
		}
		
		if (!isLoading && controller.getPage() == 0 && adapter != null) {
			onRefreshComplete();
		}
		
		if (adapter == null) {
			adapter = new HaircutAdapter(this, context, controller.getList(), position);
			setAdapter(adapter);
		}
		else {
			adapter.setData(controller.getList());
			adapter.notifyDataSetChanged();
			if( controller.getPage() == 0 )
			{
				// A Handler built here posts to the calling thread's looper, so the refresh task
				// runs after the current message, once the new data has been handed to the
				// adapter.
				Handler mainHander = new Handler();
				mainHander.post( new HaircutRefreshTask(this) );
			}
		}
		
		updateHeaderHeight(controller.getHeaderHeight());
		
		setOnItemClickListener(this);
	}
	
	public final void refresh() {
		loadPage(0);
	}

	public final void setHeaderVisibility(int visibility) {
		controller.setHeaderVisible(visibility);
	}

	public final int getPageCount() {
		return controller.getPageCount();
	}

	/**
	 * Unlike the other lists, any index except 0 ends the refresh header while on page 0, so
	 * refresh() keeps the header open and loadPage(-1) closes it. An index of -1 maps to
	 * getNextPage().
	 */
	public final void loadPage(int pageIndex) {
		
		if (pageIndex != 0 && controller.getPage() == 0) {
			onRefreshComplete();
		}
		
		controller.loadPage(pageIndex == -1 ? controller.getNextPage() : pageIndex);
	}
	
	public final ArrayList<MmdAppRegion> getRegions() {
		return controller.getRegions();
	}
	
	public final String getSalonName2() {
		return controller.getSalon() == null ? null : 
			controller.getSalon().getSalonName();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		if (position < adapter.getCount()) {
			UserSession session = UserSession.getInstance();
			
			// The member is looked up in the session by the row's barber id, and this.position is
			// the constructor's tab position, not the tapped row held in the shadowing parameter.
			MmdAppMember barber = session.getMember(adapter.getItemAt(position).getBarberId());
			
			NetworkUtils.openMember(context, barber.getOpenId(), this.position);
		}
	}

}
