package com.cyvirex.android.webservices.ApiModel;

/**
 * The signed-in member's reservations, newest first.
 */
public class MmdAppMyReservationRequest extends MmdAppLoadingRequest {

	private static final long serialVersionUID = 8605853185867904377L;
}
