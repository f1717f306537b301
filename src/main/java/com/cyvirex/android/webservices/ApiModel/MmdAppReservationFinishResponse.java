/*
 * Response that declares no fields of its own beyond MmdAppApiResponse.
 */
package com.cyvirex.android.webservices.ApiModel;

public class MmdAppReservationFinishResponse extends MmdAppApiResponse {

	private static final long serialVersionUID = -1002035950259828636L;
}
