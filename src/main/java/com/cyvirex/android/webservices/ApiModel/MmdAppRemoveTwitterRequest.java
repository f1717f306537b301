/*
 * Request naming one twitter by twitterId and twitterType, both ints left at 0 unless set. It
 * matches the works removal request plus the type field.
 */
package com.cyvirex.android.webservices.ApiModel;

/**
 * 移除单篇作品的request
 *
 */
public class MmdAppRemoveTwitterRequest extends MmdAppApiRequest {

	private static final long serialVersionUID = 6277807571839190108L;
	private int twitterId;
	private int twitterType;

	public int getTwitterId() {
		return twitterId;
	}

	public int getTwitterType() {
		return twitterType;
	}

	public void setTwitterId(int twitterId) {
		this.twitterId = twitterId;
	}

	public void setTwitterType(int twitterType) {
		this.twitterType = twitterType;
	}

}
