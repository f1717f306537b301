/*
 * Pages through the works of one season theme for ListController, which builds each page request
 * through createRequest and pulls the items out of each answer through itemsOf. The theme id and
 * showType are fixed when the controller is built, so every request carries the same filter. The
 * theme object itself is refreshed from answers that carry one.
 */
package com.cyvirex.android.controller;

import com.cyvirex.android.model.MmdAppSeasonTheme;
import com.cyvirex.android.model.MmdAppTwitter;
import com.cyvirex.android.webservices.ApiModel.MmdAppLoadingRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppLoadingResponse;
import com.cyvirex.android.webservices.ApiModel.MmdAppSeasonThemeDetailRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppSeasonThemeDetailResponse;

import java.util.List;

/**
 * The works of one season theme, page by page (tag kGetSeasonThemeDetailRequestTag). showType
 * picks the order: 1 newest, 2 most liked, 4 everything of the theme.
 */
public class SeasonThemeDetailController extends ListController<MmdAppTwitter> {

	/**
	 * Not final, because it is replaced by the theme from any answer that has one; otherwise it
	 * keeps the theme passed in.
	 */
	private MmdAppSeasonTheme seasonTheme;
	private final int seasonThemeId;
	private final int showType;

	public SeasonThemeDetailController(RequestListener listener, MmdAppSeasonTheme theme, int showType) {
		// Reads the id from the theme, so a null theme throws here.
		this((Object) listener, theme, theme.getSeasonThemeId(), showType);
	}

	SeasonThemeDetailController(Object callback, MmdAppSeasonTheme theme, int seasonThemeId, int showType) {
		super(callback, "kGetSeasonThemeDetailRequestTag");
		this.seasonTheme = theme;
		this.seasonThemeId = seasonThemeId;
		this.showType = showType;
	}

	@Override
	protected MmdAppLoadingRequest createRequest(int page) {
		// The page argument is not set on the request; it carries only the theme id and showType.
		MmdAppSeasonThemeDetailRequest request = new MmdAppSeasonThemeDetailRequest();
		request.setSeasonThemeId(seasonThemeId);
		request.setShowType(showType);
		return request;
	}

	@Override
	protected List<MmdAppTwitter> itemsOf(MmdAppLoadingResponse response) {
		MmdAppSeasonThemeDetailResponse answer = (MmdAppSeasonThemeDetailResponse) response;
		if (answer.getSeasonTheme() != null) {
			seasonTheme = answer.getSeasonTheme();
		}
		return answer.getTwitterList();
	}

	public void load(int page) {
		loadPage(page);
	}

	public MmdAppSeasonTheme getSeasonTheme() {
		return seasonTheme;
	}

	public void clear() {
		items.clear();
	}

	public void cancel() {
		cancelRequests();
	}
}
