/*
 * Request with five string fields, access_token, comment, receive_mid, star and photos, each read
 * and written through its own getter and setter with no validation or conversion.
 */
package com.cyvirex.android.webservice;

public class MMDCommentRequest extends MMDApiRequest {

	private static final long serialVersionUID = 1L;
	private String access_token;
	private String comment;
	private String receive_mid;
	/**
	 * star is kept as a string, so no numeric range is checked here.
	 */
	private String star;
	private String photos;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getReceive_mid() {
		return receive_mid;
	}

	public void setReceive_mid(String receive_mid) {
		this.receive_mid = receive_mid;
	}

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public String getPhotos() {
		return photos;
	}

	public void setPhotos(String photos) {
		this.photos = photos;
	}

}
