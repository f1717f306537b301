/*
 * Adds nothing to the base API response apart from its serial version.
 */
package com.cyvirex.android.webservices.ApiModel;

public class  MmdAppPushSettingResponse extends MmdAppApiResponse {

	private static final long	serialVersionUID	= -7549399195302932434L;

}
