/*
 * Rebuilds the popup's city rows in code and shows the popup below the fragment's anchor. A null
 * entry stands for the located city. Tapping a row dismisses the popup, writes the name into
 * cityText, sets the city id on the current tab's controller, refreshes the list and loads page 0.
 */
package com.cyvirex.android.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvirex.android.model.MmdAppRegion;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the city popup and shows it under the anchor. Type 1 starts with "附近" (the located
 * city, id 0); a picked city becomes the city of the current tab, which reloads.
 */
class CityPopupShowTask implements Runnable {

	private final HaircutInformationListActivity.HaircutInformationListFragment fragment;
	private final View popupView;
	private final int type;

	CityPopupShowTask(HaircutInformationListActivity.HaircutInformationListFragment fragment, View popupView, int type) {
		this.fragment = fragment;
		this.popupView = popupView;
		this.type = type;
	}

	@Override
	public void run() {
		// The task can run after the fragment has lost its activity or before a popup exists; in
		// either case nothing is shown.
		if (fragment.getActivity() == null || fragment.popupWindow == null) {
			return;
		}
		ViewGroup list = (ViewGroup) popupView.findViewById(com.cyvirex.android.R.id.city_popup_list);
		// Rows from an earlier opening are removed first, so opening the popup again does not add
		// the cities twice.
		list.removeAllViews();
		List<MmdAppRegion> cities = new ArrayList<MmdAppRegion>();
		if (type == 1) {
			cities.add(null);
		}
		// With no regions, type 1 shows only the located-city row and any other type shows an
		// empty list.
		if (fragment.regions != null) {
			cities.addAll(fragment.regions);
		}
		for (final MmdAppRegion region : cities) {
			TextView item = new TextView(fragment.getActivity());
			item.setPadding(24, 16, 24, 16);
			item.setTextSize(16);
			item.setText(region == null ? "附近" : region.getCityName());
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fragment.popupWindow.dismiss();
					fragment.cityText.setText(region == null ? "附近" : region.getCityName());
					// tabIndex is read when the row is tapped, so the city goes to whichever tab
					// is current at that moment.
					fragment.tabViews.get(fragment.tabIndex).getController()
							.setCityId(region == null ? 0 : region.getCityId());
					HaircutInformationListActivity.HaircutInformationListFragment.refreshCurrentList(fragment);
					fragment.tabViews.get(fragment.tabIndex).loadPage(0);
				}
			});
			list.addView(item);
		}
		fragment.popupWindow.showAsDropDown(fragment.popupAnchor);
	}
}
