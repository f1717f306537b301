/*
 * Response that declares no fields of its own beyond MmdAppApiResponse.
 */
package com.cyvirex.android.webservices.ApiModel;

public class MmdAppShareTo3rdResponse extends MmdAppApiResponse {

	private static final long serialVersionUID = 4834262332871654802L;
}
