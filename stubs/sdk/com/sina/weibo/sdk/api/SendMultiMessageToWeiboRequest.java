/*
 * Stand-in for the old Sina Weibo share SDK's com.sina.weibo.sdk.api.SendMultiMessageToWeiboRequest
 * (served by no registry): a share of a multi-part message.
 */
package com.sina.weibo.sdk.api;

public class SendMultiMessageToWeiboRequest extends BaseRequest {

	public WeiboMultiMessage multiMessage;
}
