/*
 * Reuses MmdAppFriendListResponse unchanged as the result of a member search.
 */
package com.cyvirex.android.webservices.ApiModel;

public class MmdAppFindMemberResponse extends MmdAppFriendListResponse {
	private static final long serialVersionUID = -924859642038047108L;
}
