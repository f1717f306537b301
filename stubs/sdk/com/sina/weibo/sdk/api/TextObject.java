/*
 * Stand-in for the old Sina Weibo share SDK's com.sina.weibo.sdk.api.TextObject (served by no
 * registry): the text part of a share.
 */
package com.sina.weibo.sdk.api;

public class TextObject {

	public String text;
}
