/*
 * Declares a request type that adds no fields of its own to MmdAppApiRequest, so it carries only
 * inherited state.
 */
package com.cyvirex.android.webservices.ApiModel;

public class MmdAppSquareImageIdRequest extends MmdAppApiRequest {
	private static final long serialVersionUID = 1182428297488595774L;
}
