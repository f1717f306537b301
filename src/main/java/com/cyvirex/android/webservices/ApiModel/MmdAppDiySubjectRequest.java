/*
 * Reuses MmdAppFriendListRequest unchanged for subject lists, adding no fields.
 */
package com.cyvirex.android.webservices.ApiModel;

public class MmdAppDiySubjectRequest extends MmdAppFriendListRequest {
	private static final long serialVersionUID = 4404404150416657439L;
}
