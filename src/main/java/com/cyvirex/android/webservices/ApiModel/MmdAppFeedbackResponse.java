/*
 * Response to a feedback request; it adds no fields to MmdAppApiResponse.
 */
package com.cyvirex.android.webservices.ApiModel;

public class MmdAppFeedbackResponse extends MmdAppApiResponse {
	private static final long serialVersionUID = 3565019707961979073L;
}
