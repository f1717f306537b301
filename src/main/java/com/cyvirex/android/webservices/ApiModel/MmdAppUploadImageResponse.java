package com.cyvirex.android.webservices.ApiModel;

/**
 * The id an uploaded image (the request body is the image file itself) is served under.
 */
public class MmdAppUploadImageResponse extends MmdAppApiResponse {

	private static final long serialVersionUID = 7715303386104728832L;
	private String imageId;

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}
}
