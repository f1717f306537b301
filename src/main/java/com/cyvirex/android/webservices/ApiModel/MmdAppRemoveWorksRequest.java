/*
 * Request with only a twitterId, which is 0 unless set; unlike the twitter removal request it has
 * no twitterType.
 */
package com.cyvirex.android.webservices.ApiModel;

/**
 * 移除单篇作品的request
 *
 */
public class MmdAppRemoveWorksRequest extends MmdAppApiRequest {

	private static final long	serialVersionUID	= -699507622062613728L;
	private int twitterId;
	public int getTwitterId() {
		return twitterId;
	}
	public void setTwitterId(int twitterId) {
		this.twitterId = twitterId;
	}
	
	
	
}
