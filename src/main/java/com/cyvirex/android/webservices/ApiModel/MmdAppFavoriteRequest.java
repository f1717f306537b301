/*
 * Request payload that sets the favorite state of the item named by twitterId; isFavorite is an
 * int flag rather than a boolean.
 */
package com.cyvirex.android.webservices.ApiModel;

public class MmdAppFavoriteRequest extends MmdAppApiRequest {
	private static final long serialVersionUID = -556613301484941470L;
	private int isFavorite;
	private int twitterId;

	public int getIsFavorite() {
		return isFavorite;
	}

	public int getTwitterId() {
		return twitterId;
	}

	public void setIsFavorite(int isFavorite) {
		this.isFavorite = isFavorite;
	}

	public void setTwitterId(int twitterId) {
		this.twitterId = twitterId;
	}
}
