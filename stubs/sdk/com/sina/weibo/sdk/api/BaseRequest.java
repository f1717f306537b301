/*
 * Stand-in for the old Sina Weibo share SDK's com.sina.weibo.sdk.api.BaseRequest (served by no
 * registry): what every request to the Weibo client carries.
 */
package com.sina.weibo.sdk.api;

public abstract class BaseRequest {

	/** 请求的流水号，回调时原样带回 */
	public String transaction;
}
