/*
 * Shows haircut information in four tabs, each a list view with its own controller for types 1 to
 * 4. The lists can be narrowed by a salon tag taken from the launching intent. Without that tag,
 * the top bar offers a city picker whose popup lists regions read from the current tab's view.
 * With the tag, the title shows the salon name and the right button opens salon selection.
 * Controller callbacks count only for the schedule-list tag and the current tab's controller, and
 * then refreshList updates the title, the list and the pager's loading or content state. A
 * location receiver lives from onCreate to onDestroy, and onDestroy also cancels every controller.
 */
package com.cyvirex.android.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.controller.HaircutInformationController;
import com.cyvirex.android.model.MmdAppRegion;
import com.cyvirex.android.model.MmdAppReservation;
import com.cyvirex.android.util.ResourceUtils;
import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.util.ToastUtils;
import com.cyvirex.android.views.HaircutInformationListView;
import com.cyvirex.android.views.MDTabPagerView;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HaircutInformationListActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentById(android.R.id.content);
		if (fragment == null) {
			fragment = new HaircutInformationListFragment();
			fm.beginTransaction().add(android.R.id.content, fragment).commit();
		}
	}

public static class HaircutInformationListFragment
		extends Fragment implements com.cyvirex.android.controller.RequestListener,
		com.cyvirex.android.views.OnRefreshListener {

	Dialog dialog;
	/**
	 * Null selects city mode; a value selects salon mode and is handed to each controller.
	 */
	private String salonTag;
	/**
	 * Current tab, saved under "tab" and restored in onCreateView.
	 */
	int tabIndex = 0;
	/**
	 * Filled from the current tab view on the first refresh that finds regions, and kept from then
	 * on.
	 */
	ArrayList<MmdAppRegion> regions;
	TextView cityText;
	TextView popupAnchor;
	PopupWindow popupWindow;
	List<HaircutInformationListView> tabViews;
	private ImageView arrowView;
	private MDTabPagerView tabPager;
	private BroadcastReceiver locationReceiver;

	/**
	 * Linear search that returns null when no region has the id; refreshList calls it only after
	 * regions is known to be non-empty.
	 */
	private String cityNameById(int cityId) {
		for (MmdAppRegion region : regions) {
			if (region.getCityId() == cityId) {
				return region.getCityName();
			}
		}
		return null;
	}

	static void showCityPopup(
			HaircutInformationListFragment fragment,
			int type) {
		View popupView = ((LayoutInflater) fragment.getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				2130903112, null);
		if (popupView != null) {
			// Type 1 opens the popup even with no regions; other types need at least one region,
			// otherwise only a toast is shown.
			if (type != 1
					&& (fragment.regions == null || fragment.regions.size() == 0)) {
				ToastUtils.show("没找到其他城市");
			} else {
				DisplayMetrics displayMetrics = new DisplayMetrics();
				fragment.getActivity().getWindowManager().getDefaultDisplay()
						.getMetrics(displayMetrics);
				int screenWidth = displayMetrics.widthPixels;
				// The popup is full screen width with height -1 (MATCH_PARENT) and is focusable,
				// so it takes touch and key input.
				fragment.popupWindow = new PopupWindow(popupView, screenWidth,
						-1, true);
				fragment.popupWindow.setBackgroundDrawable(fragment
						.getResources().getDrawable(2130837871));
				fragment.popupWindow.setOutsideTouchable(true);
				if (fragment.popupWindow.isShowing()) {
					fragment.popupWindow.dismiss();
				} else {
					// Showing is posted to a view's message queue so it runs later on the UI
					// thread instead of inline; CityPopupShowTask gets the popup view and type.
					fragment.getActivity().findViewById(2131427788)
							.post(new CityPopupShowTask(fragment, popupView, type));
					fragment.popupAnchor.postInvalidate();
				}
			}
		}
	}

	private void refreshList(boolean showLoading, boolean force) {
		// Runs in city mode until regions are found. The title gets a fixed placeholder when
		// getPageCount returns 0 or an id with no matching region, and that region's name
		// otherwise.
		if (regions == null && salonTag == null) {
			regions = ((HaircutInformationListView) tabViews.get(tabIndex))
					.getRegions();
			if (regions != null && regions.size() > 0) {
				cityText.setTextSize(18F);
				if (((HaircutInformationListView) tabViews.get(tabIndex))
						.getPageCount() == 0
						|| cityNameById(((HaircutInformationListView) tabViews
								.get(tabIndex)).getPageCount()) == null) {
					cityText.setText("城市选择");
				} else {
					cityText
							.setText(cityNameById(((HaircutInformationListView) tabViews
									.get(tabIndex)).getPageCount()));
				}
				arrowView.setVisibility(View.VISIBLE);
				View.OnClickListener cityPopupListener = new CityPopupListener(this);
				cityText.setOnClickListener(cityPopupListener);
				arrowView.setOnClickListener(cityPopupListener);
			}
		} else if (salonTag != null
				&& !StringUtils
						.isEmpty(((HaircutInformationListView) tabViews
								.get(tabIndex)).getSalonName2())) {
			cityText.setText(((HaircutInformationListView) tabViews
					.get(tabIndex)).getSalonName2());
		}
		((HaircutInformationListView) tabViews.get(tabIndex)).updateList(
				showLoading, force);
		// With no items, the pager shows loading when showLoading is set, or showContent(true)
		// otherwise; with items it calls showContent(false).
		if (((HaircutInformationListView) tabViews.get(tabIndex)).getController()
				.getItems() == null
				|| ((HaircutInformationListView) tabViews.get(tabIndex))
						.getController().getItems().size() == 0) {
			if (showLoading) {
				tabPager.showLoading();
			} else {
				tabPager.showContent(true);
			}
			return;
		} else {
			tabPager.showContent(false);
			return;
		}
	}

	/**
	 * Static entry for listeners: reloads the current tab with loading shown and force set.
	 */
	static void refreshCurrentList(
			HaircutInformationListFragment fragment) {
		fragment.refreshList(true, true);
	}

	@Override
	public final void onRequestFailed(Exception exception, String tag,
			com.cyvirex.android.controller.BaseController controller) {

		// Only the current tab's controller counts, so results for a tab the user has left are
		// dropped. A failure on page index 0 switches the pager to content, and the list message
		// is set to an empty string.
		if (tag.compareTo("kGetScheduleListRequestTag") == 0 && controller != null
				&& controller == tabViews.get(tabIndex).getController()) {
			if (tabViews.get(tabIndex).getController().getPageIndex() == 0) {
				tabPager.showContent(true);
			}
			tabViews.get(tabIndex).showMessage("");
		}
	}

	@Override
	public final void onRequestFinished(String tag,
			com.cyvirex.android.controller.BaseController controller) {
		if (tag.compareTo("kGetScheduleListRequestTag") == 0 && controller != null
				&& controller == tabViews.get(tabIndex).getController()) {
			// A finished load refreshes without the loading indicator and without force.
			refreshList(false, false);
		}
	}

	@Override
	public final void onRefresh() {
		// Pull-to-refresh from any tab view reloads the current tab.
		tabViews.get(tabIndex).refresh();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// salonTag is read here because onCreateView, which runs after onCreate, depends on it.
		salonTag = getActivity().getIntent().getStringExtra(
				"INTENT_TAG_HAIRCUT_INFOR_FOR_SALON");
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("com.cyvirex.android.LocationError");
		intentfilter.addAction("com.cyvirex.android.LocationFinished");
		locationReceiver = new LocationReceiver(this);
		getActivity().registerReceiver(locationReceiver, intentfilter);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View frame = inflater.inflate(2130903065,
				container, false);

		if (savedInstanceState != null) {
			tabIndex = savedInstanceState.getInt("tab");
		}

		Button topBardRightBtn = (Button) frame.findViewById(2131427783);

		cityText = (TextView) frame.findViewById(2131427784);
		cityText.setText(getString(2131230760));
		cityText.setPadding(15, 0, 0, 0);

		arrowView = (ImageView) frame.findViewById(2131427785);
		arrowView.setPadding(0, 0, 15, 0);

		// City mode wires the popup anchor to the city picker; salon mode wires the right button
		// to salon selection instead.
		if (salonTag == null) {
			topBardRightBtn.setBackgroundResource(2130837684);

			popupAnchor = (TextView) frame.findViewById(2131427788);
			popupAnchor.setText(2131230866);

			popupAnchor.setOnClickListener(new CitySelectListener(this));

			ImageView rightArrow = (ImageView) frame
					.findViewById(2131427789);
			rightArrow.setImageResource(2130837708);
		} else {

			topBardRightBtn.setOnClickListener(new SalonSelectListener(this));
		}

		tabPager = (MDTabPagerView) frame.findViewById(2131427504);

		String[] tabNames = new String[4];

		tabNames[0] = getString(2131230761);
		tabNames[1] = getString(2131230762);
		tabNames[2] = getString(2131230763);
		tabNames[3] = getString(2131230764);

		// Each of the four controllers shares salonTag and this fragment as listener; the view at
		// index i uses type i + 1.
		HaircutInformationController controller1 = new HaircutInformationController(
				this, 1, salonTag);

		HaircutInformationController controller2 = new HaircutInformationController(
				this, 2, salonTag);
		HaircutInformationController controller3 = new HaircutInformationController(
				this, 3, salonTag);
		HaircutInformationController controller4 = new HaircutInformationController(
				this, 4, salonTag);

		tabViews = new ArrayList<HaircutInformationListView>();

		HaircutInformationListView localRecommendView = new HaircutInformationListView(
				getActivity(), 1, controller1);
		HaircutInformationListView haircutInforView = new HaircutInformationListView(
				getActivity(), 2, controller2);
		HaircutInformationListView beautyTreatView = new HaircutInformationListView(
				getActivity(), 3, controller3);
		HaircutInformationListView activityView = new HaircutInformationListView(
				getActivity(), 4, controller4);

		localRecommendView.setOnRefreshListener(this);
		haircutInforView.setOnRefreshListener(this);
		beautyTreatView.setOnRefreshListener(this);
		activityView.setOnRefreshListener(this);

		tabViews.add(localRecommendView);
		tabViews.add(haircutInforView);
		tabViews.add(beautyTreatView);
		tabViews.add(activityView);

		// tabViews, pageViews and tabNames hold the four tabs in the same order.
		List<View> pageViews = new ArrayList<View>();

		pageViews.add(localRecommendView);
		pageViews.add(haircutInforView);
		pageViews.add(beautyTreatView);
		pageViews.add(activityView);

		tabPager.setupTabsWithLoading(getActivity(), tabNames, pageViews, true);
		tabPager.setTabChangeListener(new TabChangeListener(this));
		tabPager.setTabSelectListener(new TabSelectListener(this));
		tabPager.setCurrentTab(tabIndex);

		// Logged-in users see an open-account block with a hint. LinkMovementMethod is set only
		// when missing and links are clickable, so spans in the hint respond to taps.
		if (UserSession.getInstance().isLoggedIn()) {
			View openAccountContainer = frame.findViewById(2131427415);
			openAccountContainer.setVisibility(View.VISIBLE);

			FrameLayout openAccountLayout = (FrameLayout) openAccountContainer
					.findViewById(2131427416);
			openAccountLayout.setBackgroundResource(2130837538);

			TextView openAccountText = (TextView) openAccountLayout
					.findViewById(2131427771);
			openAccountText.setText("申请开通");
			openAccountText.setTextColor(ResourceUtils
					.getColor(2131099653));
			openAccountText.setOnClickListener(new OpenAccountListener(this));
			TextView reservationHintView = (TextView) frame
					.findViewById(2131427417);
			reservationHintView
					.setText(MmdAppReservation
							.notOpenReservationDetailSpannableString(getActivity()));
			MovementMethod mMovementMethod = reservationHintView
					.getMovementMethod();
			if ((mMovementMethod == null || !(mMovementMethod instanceof LinkMovementMethod))
					&& reservationHintView.getLinksClickable()) {
				reservationHintView.setMovementMethod(LinkMovementMethod
						.getInstance());
			}
		}

		((HaircutInformationListView) tabViews.get(tabIndex)).loadPage(-1);
		ResourceUtils.refresh();
		return frame;
	}

	public void onDestroy() {
		super.onDestroy();
		// Cancels all four controllers, not only the current one, then unregisters the location
		// receiver.
		Iterator iterator;
		for (iterator = tabViews.iterator(); iterator.hasNext();) {
			HaircutInformationListView hListView = (HaircutInformationListView) iterator
					.next();
			HaircutInformationController controller = hListView.getController();
			if (controller != null) {
				controller.cancel();
			}
		}
		getActivity().unregisterReceiver(locationReceiver);
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("tab", tabIndex);
	}
}
}
