/*
 * Response type adding no payload field; everything comes from MMDApiResponse.
 */
package com.cyvirex.android.webservice;

public class MMDCollectResponse extends MMDApiResponse {

	private static final long serialVersionUID = 1L;
}
