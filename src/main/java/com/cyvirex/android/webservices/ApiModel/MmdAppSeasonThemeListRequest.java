/*
 * Request holding a single int isNeedActivity, passed through unchanged and 0 until set.
 */
package com.cyvirex.android.webservices.ApiModel;

public class MmdAppSeasonThemeListRequest extends MmdAppApiRequest {

	private static final long serialVersionUID = 7869290877000280353L;
	
	private int isNeedActivity;

	public int getIsNeedActivity() {
		return isNeedActivity;
	}

	public void setIsNeedActivity(int isNeedActivity) {
		this.isNeedActivity = isNeedActivity;
	}
}
