/*
 * Lists DIY subjects in tabs on an MDTabPagerView. There is an "all" tab bound to
 * channelController and one tab per loaded channel, each a DIYSubjectListView with its own
 * DiySubjectController keyed by channel id. onCreate builds the lone first tab and then asks
 * channelController to load channels. A success from channelController while its getCount() is 0
 * makes setupTabs rebuild every tab with channel titles. loadCurrentTab updates the selected view
 * and sets the pager's loading or content state, and every tab reports pull-to-refresh back here
 * to refresh only the selected tab.
 */
package com.cyvirex.android.activities;

import android.os.Bundle;
import android.view.View;

import com.cyvirex.android.R;
import com.cyvirex.android.controller.DiySubjectController;
import com.cyvirex.android.controller.RequestCallback;
import com.cyvirex.android.controller.RequestResult;
import com.cyvirex.android.model.MmdAppDiySubjectChannel;
import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.views.DIYSubjectListView;
import com.cyvirex.android.views.MDTabPagerView;
import com.cyvirex.android.views.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class DIYSubjectListActivity extends BaseActivity implements RequestCallback,OnRefreshListener {

	private DiySubjectController channelController;
	private List<DIYSubjectListView> listViews = new ArrayList<DIYSubjectListView>();
	private MDTabPagerView tabPager;
	/**
	 * Index into listViews and the pager's tabs; setupTabs restores it after a rebuild, and it
	 * must stay below listViews.size() or the get calls throw.
	 */
	int currentTab;

	/**
	 * After asking the current view to update, it checks that tab's controller. With no subjects
	 * and force set it shows the pager's loading state; with no subjects and no force it calls
	 * showContent(true); with subjects it calls showContent(false).
	 */
	void loadCurrentTab(boolean force, boolean focusFirst) {
		listViews.get(currentTab).updateList(force, focusFirst);
		if (listViews.get(currentTab).getController().getSubjects() == null
				|| listViews.get(currentTab).getController().getSubjects().size() == 0) {
			if (force) {
				tabPager.showLoading();
			} else {
				tabPager.showContent(true);
			}
		} else {
			tabPager.showContent(false);
		}
	}

	private void setupTabs() {
		List<View> viewList = new ArrayList<View>();
		String[] titles;
		// One title slot more than there are channels, with slot 0 for the "all" tab; for example,
		// 3 channels give 4 titles, and the channels fill indexes 1 to 3.
		if (channelController.getChannels() == null
				|| channelController.getChannels().size() == 0) {
			titles = new String[1];
		} else {
			titles = new String[channelController.getChannels().size() + 1];
		}
		// Cleared so a rebuild does not append to the old views, which keeps listViews indexes
		// aligned with titles and tabs.
		if(listViews.size() > 0){
			listViews.clear();
		}
		titles[0] = "全部";
		// The first tab shares channelController, so its subjects come from the same controller
		// that loads the channel list.
		DIYSubjectListView view = new DIYSubjectListView(this, channelController);
		view.setOnRefreshListener(this);
		viewList.add(view);
		listViews.add(view);
		if (channelController.getChannels() != null
				&& channelController.getChannels().size() > 0) {
			for (int i = 0; i < channelController.getChannels().size(); i++) {
				DiySubjectController controller = new DiySubjectController(this,
						((MmdAppDiySubjectChannel) channelController.getChannels().get(i)).getChannelId());
				view = new DIYSubjectListView(this, controller);
				view.setOnRefreshListener(this);
				titles[i + 1] = ((MmdAppDiySubjectChannel) channelController.getChannels().get(i)).getChannelName();
				viewList.add(view);
				listViews.add(view);
			}
		}
		tabPager.setupTabsByMode(this, titles, viewList,true,2);
		tabPager.setTabChangeListener(new SubjectTabChangeListener(this));
		tabPager.setCurrentTab(currentTab);
	}

	@Override
	public final void onRequestError(Exception e, String requestTag,
			RequestResult requestResult) {
		if (StringUtils.isTag("kGetDiySubjectListRequestTag", requestTag)) {
			// Only a failure from the current tab's controller updates the pager; failures from
			// other tabs are ignored.
			if (listViews == null || requestResult != listViews.get(currentTab).getController() ) {
				return;
			}
			loadCurrentTab(false, false);
		}
	}

	@Override
	public final void onRequestSuccess(String requestTag,
			RequestResult requestResult) {
		if (StringUtils.isTag("kGetDiySubjectListRequestTag", requestTag)) {
			// The tabs are rebuilt only for channelController's own result, and only while its
			// getCount() is 0.
			if (requestResult == channelController
					&& channelController.getCount() == 0) {
				setupTabs();
			}
			loadCurrentTab(false, false);
		}
	}

	@Override
	public final void onRefresh() {
		listViews.get(currentTab).refresh();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotsubject_list_layout);
		channelController = new DiySubjectController(this);
		tabPager = (MDTabPagerView) findViewById(R.id.subjects_list);
		setTopBarTitle("靓发情报站");
		setupTabs();
		channelController.loadChannels(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
