/*
 * Stand-in for the old Sina Weibo Android SDK's com.weibo.sdk.android.WeiboAuthListener (served by
 * no registry): the outcome of a sign-in.
 */
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {

	/** values: access_token, expires_in, uid */
	void onComplete(Bundle values);

	void onError(WeiboDialogError e);

	void onCancel();

	void onWeiboException(WeiboException e);
}
