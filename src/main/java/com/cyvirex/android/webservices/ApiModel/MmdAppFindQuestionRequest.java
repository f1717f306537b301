/*
 * Loading request with no fields of its own beyond MmdAppLoadingRequest.
 */
package com.cyvirex.android.webservices.ApiModel;

public class MmdAppFindQuestionRequest extends MmdAppLoadingRequest {
	private static final long serialVersionUID = -6430266546148468565L;
}
