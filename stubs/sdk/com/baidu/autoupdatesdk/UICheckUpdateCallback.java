/*
 * Stand-in for the Baidu auto-update SDK's com.baidu.autoupdatesdk.UICheckUpdateCallback (served
 * by no registry): told when the SDK's own update check and its dialog are done.
 */
package com.baidu.autoupdatesdk;

public interface UICheckUpdateCallback {
	void onCheckComplete();
}
