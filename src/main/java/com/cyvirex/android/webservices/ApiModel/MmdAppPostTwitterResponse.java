/*
 * Response returning one twitter object, the same type the post request sends, which is null until
 * setTwitter is called.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppTwitter;

/**
 * 发布作品response
 *
 */
public class MmdAppPostTwitterResponse extends MmdAppApiResponse {

	private static final long	serialVersionUID	= 8319718841973285963L;
	private MmdAppTwitter twitter;

	public MmdAppTwitter getTwitter() {
		return twitter;
	}

	public void setTwitter(MmdAppTwitter twitter) {
		this.twitter = twitter;
	}
	
	
}
