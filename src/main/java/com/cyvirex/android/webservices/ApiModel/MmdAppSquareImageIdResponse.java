/*
 * Response type holding two image id strings, one for DIY and one for the timeline, each set and
 * read through plain accessors.
 */
package com.cyvirex.android.webservices.ApiModel;

public class MmdAppSquareImageIdResponse extends MmdAppApiResponse {
	private static final long serialVersionUID = -618616213855318615L;
	/**
	 * Both ids stay null until their setters are called.
	 */
	private String diyImageId;
	private String timeLineImageId;
	
	public String getDiyImageId() {
		return diyImageId;
	}

	public String getTimeLineImageId() {
		return timeLineImageId;
	}

	public void setDiyImageId(String diyImageId) {
		this.diyImageId = diyImageId;
	}

	public void setTimeLineImageId(String timeLineImageId) {
		this.timeLineImageId = timeLineImageId;
	}
}
