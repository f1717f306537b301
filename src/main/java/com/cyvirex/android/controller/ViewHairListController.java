/*
 * Requests the season theme list on each load call and keeps whatever list the last answer
 * carried.
 */
package com.cyvirex.android.controller;

import com.cyvirex.android.model.MmdAppSeasonTheme;
import com.cyvirex.android.webservices.ApiModel.MmdAppApiResponse;
import com.cyvirex.android.webservices.ApiModel.MmdAppSeasonThemeListRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppSeasonThemeListResponse;

import java.util.List;

/**
 * The season themes of the theme list (tag kGetViewHairListRequestTag).
 */
public class ViewHairListController extends BaseController {

	/**
	 * Null until the first answer arrives.
	 */
	private List<MmdAppSeasonTheme> themes;

	public ViewHairListController(RequestListener listener) {
		super(listener);
	}

	public void load() {
		MmdAppSeasonThemeListRequest request = new MmdAppSeasonThemeListRequest();
		request.setIsNeedActivity(1);
		send("kGetViewHairListRequestTag", request);
	}

	@Override
	protected void onResponse(String tag, MmdAppApiResponse response) {
		// Each answer replaces the list instead of merging into it.
		themes = ((MmdAppSeasonThemeListResponse) response).getSeasonThemeList();
	}

	public List<MmdAppSeasonTheme> getThemes() {
		return themes;
	}
}
