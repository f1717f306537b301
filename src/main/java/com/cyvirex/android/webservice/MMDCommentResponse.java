/*
 * Response type with no payload field of its own beyond MMDApiResponse.
 */
package com.cyvirex.android.webservice;

public class MMDCommentResponse extends MMDApiResponse {

	private static final long serialVersionUID = 1L;

}
