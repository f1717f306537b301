/*
 * Stand-in for the old Sina Weibo share SDK's com.sina.weibo.sdk.api.WeiboMultiMessage (served by
 * no registry): the parts of a share (text only here).
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

	public TextObject textObject;
}
