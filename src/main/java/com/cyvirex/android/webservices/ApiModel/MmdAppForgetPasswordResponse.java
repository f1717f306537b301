/*
 * Adds no fields, so callers read only what the base API response carries.
 */
package com.cyvirex.android.webservices.ApiModel;

/**
 * 忘记密码response
 *
 */
public class MmdAppForgetPasswordResponse extends MmdAppApiResponse {

	private static final long	serialVersionUID	= 6331006502360489485L;

}
