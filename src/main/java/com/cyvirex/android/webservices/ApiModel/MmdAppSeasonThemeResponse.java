/*
 * Loading response holding a list of MmdAppSeasonTheme. The list is kept by reference and is null
 * until set.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppSeasonTheme;

import java.util.List;

public class MmdAppSeasonThemeResponse extends MmdAppLoadingResponse {

	private static final long serialVersionUID = 7894534467738896763L;
	
	private List<MmdAppSeasonTheme> seasonThemeList;

	public List<MmdAppSeasonTheme> getSeasonThemeList() {
		return seasonThemeList;
	}

	public void setSeasonThemeList(List<MmdAppSeasonTheme> seasonThemeList) {
		this.seasonThemeList = seasonThemeList;
	}
}
