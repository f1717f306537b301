/*
 * Carries two int values, a twitter id and a type, on a class that extends MmdAppBean directly,
 * unlike the request types here that extend MmdAppApiRequest.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppBean;

public class MmdAppSuManagerRequest extends MmdAppBean{
	private static final long serialVersionUID = 5856283812267151070L;
	private int twitterId;
	/**
	 * The setter accepts any int for type.
	 */
	private int type;
	
	public int getTwitterId() {
		return twitterId;
	}
	public int getType() {
		return type;
	}
	public void setTwitterId(int twitterId) {
		this.twitterId = twitterId;
	}
	public void setType(int type) {
		this.type = type;
	}
}
