/*
 * Response for a timeline load, extending MmdAppLoadingResponse with a list of MmdAppTwitter items
 * that is stored and returned by reference.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppTwitter;

import java.util.List;

public class MmdAppTimeLineResponse extends MmdAppLoadingResponse {
	private static final long serialVersionUID = -1188196294398244636L;

	private List<MmdAppTwitter> twitterList;

	public List<MmdAppTwitter> getTwitterList() {
		return twitterList;
	}

	public void setTwitterList(List<MmdAppTwitter> twitterList) {
		this.twitterList = twitterList;
	}
}
