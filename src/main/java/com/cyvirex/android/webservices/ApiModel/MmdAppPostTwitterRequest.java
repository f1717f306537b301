/*
 * Request wrapping one twitter object to send; it does not override getObjectKey, so its key is
 * the base request's.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppTwitter;

/**
 * 发布作品request
 *
 */
public class MmdAppPostTwitterRequest extends MmdAppApiRequest {

	private static final long	serialVersionUID	= -7513200495933572384L;
	private MmdAppTwitter twitter;

	public MmdAppTwitter getTwitter() {
		return twitter;
	}

	public void setTwitter(MmdAppTwitter twitter) {
		this.twitter = twitter;
	}
}
