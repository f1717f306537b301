/*
 * Adds nothing beyond the base API response and its serial version.
 */
package com.cyvirex.android.webservices.ApiModel;

/**
 * 修改密码 response
 *
 */
public class MmdAppModifyPasswordResponse extends MmdAppApiResponse {

	private static final long	serialVersionUID	= 5084852007897403617L;

}
