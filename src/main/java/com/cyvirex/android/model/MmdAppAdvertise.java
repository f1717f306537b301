package com.cyvirex.android.model;

/**
 * One banner of the theme list: an image and where a click leads (a web address, or the key of a
 * DIY subject).
 */
public class MmdAppAdvertise extends MmdAppBean {
	private static final long serialVersionUID = 6620714581234420651L;
	private int advertiseId;
	private String imageId;
	private String url;
	private String diySubjectKey;

	public int getAdvertiseId() {
		return advertiseId;
	}

	public String getImageId() {
		return imageId;
	}

	public String getUrl() {
		return url;
	}

	public String getDiySubjectKey() {
		return diySubjectKey;
	}

	public void setAdvertiseId(int advertiseId) {
		this.advertiseId = advertiseId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setDiySubjectKey(String diySubjectKey) {
		this.diySubjectKey = diySubjectKey;
	}
}
