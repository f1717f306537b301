package com.cyvirex.android.controller;

import com.cyvirex.android.model.MmdAppSeasonTheme;

/**
 * The works of a theme for a screen with a RequestCallback: by the theme's id (all its works), or
 * by the theme itself with a showType.
 */
public class SeasonThemeController extends SeasonThemeDetailController {

	public SeasonThemeController(RequestCallback callback, Integer seasonThemeId) {
		super(callback, null, seasonThemeId.intValue(), 4);
	}

	public SeasonThemeController(RequestCallback callback, MmdAppSeasonTheme theme, int showType) {
		super(callback, theme, theme.getSeasonThemeId(), showType);
	}
}
