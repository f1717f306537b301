/*
 * Response that declares no fields of its own beyond MmdAppApiResponse.
 */
package com.cyvirex.android.webservices.ApiModel;

public class MmdAppReportImageAbuseResponse extends MmdAppApiResponse {

	private static final long serialVersionUID = -8884691461142258158L;
}
