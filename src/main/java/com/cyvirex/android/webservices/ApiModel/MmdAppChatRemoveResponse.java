/*
 * Response for removing a chat; it adds no fields beyond MmdAppApiResponse.
 */
package com.cyvirex.android.webservices.ApiModel;

public class MmdAppChatRemoveResponse extends MmdAppApiResponse {
	private static final long serialVersionUID = -3131589347036272341L;
}
