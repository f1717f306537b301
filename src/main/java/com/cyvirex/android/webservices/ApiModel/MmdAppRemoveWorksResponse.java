/*
 * Response that declares no fields of its own beyond MmdAppApiResponse.
 */
package com.cyvirex.android.webservices.ApiModel;

public class MmdAppRemoveWorksResponse extends MmdAppApiResponse {

	private static final long serialVersionUID = 7575774394198649112L;
}
