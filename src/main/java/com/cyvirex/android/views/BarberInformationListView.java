/*
 * Shows barber members in a pull-to-refresh list, fed either by a BarberInformationController that
 * pages data or by a fixed list given at construction. updateList uses the controller's list when
 * a controller is present and its data argument otherwise. It builds the adapter on the first call
 * and swaps in new data on later calls, and a row tap opens the member through NetworkUtils.
 */
package com.cyvirex.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.cyvirex.android.controller.BarberInformationController;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.util.NetworkUtils;
import com.cyvirex.android.util.ResourceUtils;

import java.util.List;

public class BarberInformationListView extends PullToRefreshListView implements AdapterView.OnItemClickListener {
	
	private Context context;
	
	int position;
	
	BarberAdapter adapter;
	
	BarberInformationController controller;

	public BarberInformationListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public BarberInformationListView(Context context, int position, BarberInformationController controller) {
		super(context);
		
		this.context = context;
		this.position = position;
		this.controller = controller;
		
		initView();
	}
	
	/**
	 * Fixed-list form: with no controller, paging calls do nothing, the footer stays hidden, and
	 * the list is filled at once from data.
	 */
	public BarberInformationListView(Context context, List<MmdAppMember> data) {
		super(context);
		
		this.context = context;
		this.position = 0;
		this.controller = null;
		
		initView();
		updateList(false, false, data);
	}
	
	public BarberInformationListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initView();
	}
	
	private void initView() {
		this.setCacheColorHint(ResourceUtils.getColor(2131099660));
		this.setOnScrollListener(new BarberScrollListener(this));
	}
	
	public final void setListener(OnRefreshListener listener) {
		setOnRefreshListener(listener);
	}

	public final BarberInformationController getController() {
		return controller;
	}
	
	/**
	 * A pageIndex of -1 means the controller's next page; any other value is loaded as given, so a
	 * getNextPage() of 2 turns -1 into loadPage(2). A -1 while still on page 0 first ends the
	 * refresh header.
	 */
	public final void updateHeaderHeight(int pageIndex) {
		if (controller != null) {
			if (pageIndex == -1 && controller.getPage() == 0) {
				onRefreshComplete();
			}
			
			controller.loadPage(pageIndex == -1 ? controller.getNextPage() : pageIndex);
		}
	}
	
	public final void updateList(boolean isLoading, boolean refresh, List<MmdAppMember> data) {
		
		if (controller == null || controller.getList() == null) {

			// With nothing to show from either source, a refresh request only asks for the next
			// page, and nothing is bound.
			if (data == null) {
				if (refresh) {
					updateHeaderHeight(-1);
				}
				
				return;
			}
		}
		
		if (controller != null) {
			data = controller.getList();
			
			if (!isLoading && controller.getPage() == 0 && adapter != null) {
				onRefreshComplete();
			}
		}
		
		if (adapter == null) {
			adapter = new BarberAdapter(this, context, data);
			
			setAdapter(adapter);
		}
		else {
			adapter.setData(data);
			adapter.notifyDataSetChanged();
		}
		
		setFooterVisible(controller == null ? false : controller.hasMore());
		
		// The click listener is set only after a successful bind, so rows respond once an adapter
		// exists.
		setOnItemClickListener(this);
	}

	public final void refresh() {
		updateHeaderHeight(0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		if (position < adapter.getCount()) {
			MmdAppMember barber = adapter.getMember(position);
			
			NetworkUtils.openMember(context, barber, 0);
		}
	}
}
