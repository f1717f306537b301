/*
 * Shows a season theme's items in two tabs, each backed by its own controller and list view. A
 * pair of toggle labels marks the selected tab with an underline. onCreate builds both controllers
 * with type values 1 and 2 and starts their first page loads. Request callbacks then push the
 * current tab's controller items into its page. The themeControllers and pages lists share
 * indices, so currentTab picks a matching controller and view, and the paging and tab listeners
 * act through the static helpers loadPage and updateToggleState.
 */
package com.cyvirex.android.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.cyvirex.android.model.MmdAppSeasonTheme;
import com.cyvirex.android.views.MDTabPagerView;
import com.cyvirex.android.views.common.SalonServiceView;

import java.util.ArrayList;
import java.util.List;

public class HairStyleWaterFallActivity extends BaseActivity implements
		com.cyvirex.android.controller.RequestListener {

	/**
	 * Entries 0 and 1 match the entries at the same index in pages and pageViews.
	 */
	List<com.cyvirex.android.controller.SeasonThemeDetailController> themeControllers;

	private final int initialTab = 1;
	private List<SalonServiceView> pages;
	MDTabPagerView pagerView;
	private final List<View> pageViews = new ArrayList<View>();

	Context activityContext;
	/**
	 * Selects which controller/page pair refreshCurrentTab and loadPage act on.
	 */
	int currentTab = 0;

	/**
	 * Copies only the current tab's items; the other page keeps its data until a later callback
	 * arrives while it is current.
	 */
	final void refreshCurrentTab() {
		pages.get(currentTab).setData(
				themeControllers.get(currentTab).getItems());
		pagerView.showContent(false);
	}

	private void setToggleState(TextView leftText, TextView rightText,
			boolean rightTabSelected) {
		// Underlines the selected label by spanning its whole text, and resets the other label to
		// plain resource text.
		if (!rightTabSelected) {
			SpannableString mString = new SpannableString(
					getString(2131230768));
			mString.setSpan(new UnderlineSpan(), 0, mString.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			leftText.setText(mString);
			rightText.setText(2131230769);
		} else {
			SpannableString mString = new SpannableString(
					getString(2131230769));
			mString.setSpan(new UnderlineSpan(), 0, mString.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			rightText.setText(mString);
			leftText.setText(2131230768);
		}
	}

	static void loadPage(HairStyleWaterFallActivity activity, int page) {
		// Page 0 always loads; later pages load only while the current controller reports more.
		// For example, load(3) is skipped once hasMore is false.
		if (page == 0
				|| activity.themeControllers.get(activity.currentTab).hasMore()) {
			activity.themeControllers.get(activity.currentTab).load(page);
		}
	}

	static void updateToggleState(HairStyleWaterFallActivity activity,
			TextView leftText, TextView rightText, boolean rightTabSelected) {
		activity.setToggleState(leftText, rightText, rightTabSelected);
	}

	@Override
	public final void onRequestFailed(Exception e, String tag,
			com.cyvirex.android.controller.BaseController controller) {
		// Other tags are ignored, and the refresh runs only when both lists exist with exactly two
		// entries, so the get calls by currentTab stay in range. A failure refreshes too, so the
		// page shows whatever items the controller holds.
		if (tag.compareTo("kGetSeasonThemeDetailRequestTag") != 0
				|| pages == null || pages.size() != 2
				|| themeControllers == null || themeControllers.size() != 2) {
			return;
		} else {
			refreshCurrentTab();
			return;
		}
	}

	@Override
	public final void onRequestFinished(String tag,
			com.cyvirex.android.controller.BaseController controller) {
		if (tag.compareTo("kGetSeasonThemeDetailRequestTag") != 0
				|| pages == null || pages.size() != 2
				|| themeControllers == null || themeControllers.size() != 2) {
			return;
		} else {
			refreshCurrentTab();
			return;
		}

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903096);
		activityContext = this;
		MmdAppSeasonTheme entryTheme = (MmdAppSeasonTheme) getIntent()
				.getSerializableExtra("com.cyvirex.android.EntryHairStyleWaterFall");
		// The toggle labels are wired only when the intent carries a theme; tags 0 and 1 let the
		// shared listener tell them apart.
		if (entryTheme != null) {
			setTopBarTitle(entryTheme.getSeasonName());
			TextView leftView = (TextView) findViewById(2131427787);
			TextView rightView = (TextView) findViewById(2131427788);
			setToggleState(leftView, rightView, false);
			WaterFallTabClickListener mClickListener = new WaterFallTabClickListener(
					this, leftView, rightView);
			leftView.setTag(Integer.valueOf(0));
			leftView.setOnClickListener(mClickListener);
			rightView.setTag(Integer.valueOf(1));
			rightView.setOnClickListener(mClickListener);
		}

		Intent intent = getIntent();
		// The same extra is read again and passed to both controllers even when it is null.
		MmdAppSeasonTheme totalTheme = (MmdAppSeasonTheme) intent
				.getSerializableExtra("com.cyvirex.android.EntryHairStyleWaterFall");

		pagerView = (MDTabPagerView) findViewById(2131427504);
		String[] tabNames = new String[2];

		tabNames[0] = getString(2131230758);
		tabNames[1] = getString(2131230759);

		themeControllers = new ArrayList<com.cyvirex.android.controller.SeasonThemeDetailController>();
		com.cyvirex.android.controller.SeasonThemeDetailController firstController = new com.cyvirex.android.controller.SeasonThemeDetailController(
				this, totalTheme, 1);
		com.cyvirex.android.controller.SeasonThemeDetailController secondController = new com.cyvirex.android.controller.SeasonThemeDetailController(
				this, totalTheme, 2);

		themeControllers.add(firstController);
		themeControllers.add(secondController);

		pages = new ArrayList<SalonServiceView>();

		SalonServiceView firstPage = new SalonServiceView(
				(Activity) activityContext);
		SalonServiceView secondPage = new SalonServiceView(
				(Activity) activityContext);

		firstPage.setOnLoadListener(new FirstPageListener(this));
		secondPage.setOnLoadListener(new SecondPageListener(this));

		pages.add(firstPage);
		pages.add(secondPage);

		pageViews.add(firstPage.getView());
		pageViews.add(secondPage.getView());

		// pageViews must keep the same order as tabNames.
		pagerView.setupTabsWithLoading(this, tabNames, pageViews, true);
		pagerView.setTabChangeListener(new PagerChangeListener(this));
		pagerView.setCurrentTab(currentTab);

		// Both tabs start loading page 0 at once, not only the visible one.
		themeControllers.get(0).load(0);
		themeControllers.get(1).load(0);
	}

	protected void onDestroy() {
		super.onDestroy();
		// Each controller is cleared and its requests cancelled when the activity goes away.
		if (themeControllers != null && themeControllers.size() > 0) {
			for (int i = 0; i < themeControllers.size(); i++) {
				themeControllers.get(i).clear();
				themeControllers.get(i).cancel();
			}

		}
	}
}
