/*
 * Response type adding no fields to MmdAppApiResponse, so it carries only inherited state.
 */
package com.cyvirex.android.webservices.ApiModel;

public class MmdAppSuManagerResponse extends MmdAppApiResponse{
	private static final long serialVersionUID = -366982148888786991L;
}
