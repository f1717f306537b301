/*
 * Stand-in for the old Sina Weibo share SDK's com.sina.weibo.sdk.api.IWeiboAPI (served by no
 * registry): the handle that shares through the Weibo client. Made by WeiboSDK.createWeiboAPI.
 */
package com.sina.weibo.sdk.api;

import android.app.Activity;

public interface IWeiboAPI {

	/** 注册到微博客户端 */
	boolean registerApp();

	/** 发出一条分享请求 */
	boolean sendRequest(Activity activity, BaseRequest request);
}
