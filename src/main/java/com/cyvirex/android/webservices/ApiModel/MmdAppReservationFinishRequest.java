/*
 * Request pairing an int reservationId with a String verifyCode. Both are plain stored values,
 * with no format or range check. The id defaults to 0 and the code to null until they are set.
 */
package com.cyvirex.android.webservices.ApiModel;

public class MmdAppReservationFinishRequest extends MmdAppApiRequest {

	private static final long serialVersionUID = -7207647391892755946L;
	
	private int reservationId;
	private String verifyCode;

	public int getReservationId() {
		return reservationId;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setReservationId(int reservationId) {
		this.reservationId = reservationId;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
}
