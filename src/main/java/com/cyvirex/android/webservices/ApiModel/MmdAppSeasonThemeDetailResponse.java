/*
 * Loading response that pairs one MmdAppSeasonTheme with a list of MmdAppTwitter. Both are stored
 * and returned by reference, and stay null when the setters are not called.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppSeasonTheme;
import com.cyvirex.android.model.MmdAppTwitter;

import java.util.List;

public class MmdAppSeasonThemeDetailResponse extends MmdAppLoadingResponse {
	
	private static final long serialVersionUID = -5016625659332365827L;
	
	private MmdAppSeasonTheme seasonTheme;
	private List<MmdAppTwitter> twitterList;

	public MmdAppSeasonTheme getSeasonTheme() {
		return seasonTheme;
	}
	
	public List<MmdAppTwitter> getTwitterList() {
		return twitterList;
	}
	
	public void setSeasonTheme(MmdAppSeasonTheme seasonTheme) {
		this.seasonTheme = seasonTheme;
	}
	
	public void setTwitterList(List<MmdAppTwitter> twitterList) {
		this.twitterList = twitterList;
	}
}
