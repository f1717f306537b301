/*
 * Click on the home banner, resolved against the fragment's current page.
 */
package com.cyvirex.android.activities;

import android.content.Intent;
import android.view.View;

import com.cyvirex.android.model.MmdAppAdvertise;
import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.util.UrlOpener;

import java.util.List;

/** The banner shown: an advertisement opens its subject, or else its web address. */
class AdvertiseClickListener implements View.OnClickListener {

	private final HairStyleThemeListActivity.HairStyleThemeListFragment fragment;

	AdvertiseClickListener(HairStyleThemeListActivity.HairStyleThemeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		List<MmdAppAdvertise> ads = fragment.advertiseController.getAdvertises();
		// The page index can run past a shorter or missing advertisement list, so the click is
		// then ignored.
		if (ads == null || fragment.page >= ads.size()) {
			return;
		}
		MmdAppAdvertise ad = ads.get(fragment.page);
		// A DIY subject key wins over the URL; the key travels under an extra named like the
		// action. With neither set, nothing happens.
		if (!StringUtils.isEmpty(ad.getDiySubjectKey())) {
			Intent intent = new Intent("com.cyvirex.android.EntryDIYSubjectDetail");
			intent.putExtra("com.cyvirex.android.EntryDIYSubjectDetail", ad.getDiySubjectKey());
			fragment.startActivity(intent);
		} else if (!StringUtils.isEmpty(ad.getUrl())) {
			UrlOpener.open(fragment.getActivity(), ad.getUrl());
		}
	}
}
