/*
 * Loading request holding a single int seasonThemeId, which stays 0 until setSeasonThemeId is
 * called.
 */
package com.cyvirex.android.webservices.ApiModel;

public class MmdAppSeasonThemeRequest extends MmdAppLoadingRequest {

	private static final long serialVersionUID = 5358459354643177855L;
	
	private int seasonThemeId;
	
	public int getSeasonThemeId() {
		return seasonThemeId;
	}

	public void setSeasonThemeId(int seasonThemeId) {
		this.seasonThemeId = seasonThemeId;
	}
}
