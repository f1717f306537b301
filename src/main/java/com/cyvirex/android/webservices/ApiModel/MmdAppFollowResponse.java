/*
 * Adds nothing to the base API response except its serial version.
 */
package com.cyvirex.android.webservices.ApiModel;

public class MmdAppFollowResponse extends MmdAppApiResponse {

	private static final long	serialVersionUID	= 8083802144667346468L;

}
