/*
 * Adds no fields, so only the base API response's data reach the caller.
 */
package com.cyvirex.android.webservices.ApiModel;

/**
 * 移除公告response
 *
 */
public class MmdAppRemoveNoticeResponse extends MmdAppApiResponse {

	private static final long	serialVersionUID	= -8824698089216179890L;

}
