/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb (served by no registry): what a
 * platform keeps of its authorised user.
 */
package cn.sharesdk.framework;

public class PlatformDb {

	private String userId;

	public String getUserId() {
		return userId;
	}

	void setUserId(String userId) {
		this.userId = userId;
	}
}
