/*
 * Stand-in for the old WeChat SDK's com.tencent.mm.sdk.openapi.IWXAPI (served by no registry): the
 * handle that talks to the WeChat app. Made by WXAPIFactory.createWXAPI.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

	/** 把应用注册到微信 */
	boolean registerApp(String appId);

	/** 本机是否装了微信 */
	boolean isWXAppInstalled();

	/** 发出一条请求 */
	boolean sendReq(BaseReq req);
}
