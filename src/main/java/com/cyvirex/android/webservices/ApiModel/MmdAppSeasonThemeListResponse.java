/*
 * Response holding a channel list, a season theme list, and a map from int keys to image id
 * strings. All three are stored and returned by reference, so edits through a getter change this
 * response. Each is null until its setter runs.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppDiySubjectChannel;
import com.cyvirex.android.model.MmdAppSeasonTheme;

import java.util.List;
import java.util.Map;

public class MmdAppSeasonThemeListResponse extends MmdAppApiResponse {

	private static final long serialVersionUID = -3325960119191963139L;
	
	private List<MmdAppDiySubjectChannel> channelList;
	private List<MmdAppSeasonTheme> seasonThemeList;
	/**
	 * Nothing links these keys to entries in seasonThemeList, so a lookup may return null for a
	 * key that is missing.
	 */
	private Map<Integer, String> seasonImageIdMap;

	public List<MmdAppDiySubjectChannel> getChannelList() {
		return channelList;
	}

	public Map<Integer, String> getSeasonImageIdMap() {
		return seasonImageIdMap;
	}

	public List<MmdAppSeasonTheme> getSeasonThemeList() {
		return seasonThemeList;
	}

	public void setChannelList(List<MmdAppDiySubjectChannel> channelList) {
		this.channelList = channelList;
	}
	
	public void setSeasonImageIdMap(Map<Integer, String> seasonImageIdMap) {
		this.seasonImageIdMap = seasonImageIdMap;
	}

	public void setSeasonThemeList(List<MmdAppSeasonTheme> seasonThemeList) {
		this.seasonThemeList = seasonThemeList;
	}
}
