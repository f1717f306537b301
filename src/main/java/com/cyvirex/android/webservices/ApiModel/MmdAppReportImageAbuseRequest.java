/*
 * Request carrying an image id, a numeric report type, a free-text reason and an int twitterId.
 * Every accessor simply stores or returns its field, with no checks on the values.
 */
package com.cyvirex.android.webservices.ApiModel;

public class MmdAppReportImageAbuseRequest extends MmdAppApiRequest {

	private static final long serialVersionUID = -4448238039274090312L;
	
	private String imageId;
	/**
	 * Nothing limits this to a fixed set of codes, and it stays 0 until setReportType is called.
	 */
	private int reportType;
	private String reportReason;
	private int twitterId;
	
	public String getImageId() {
		return imageId;
	}

	public String getReportReason() {
		return reportReason;
	}

	public int getReportType() {
		return reportType;
	}

	public int getTwitterId() {
		return twitterId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public void setReportReason(String reportReason) {
		this.reportReason = reportReason;
	}

	public void setReportType(int reportType) {
		this.reportType = reportType;
	}

	public void setTwitterId(int twitterId) {
		this.twitterId = twitterId;
	}
}
