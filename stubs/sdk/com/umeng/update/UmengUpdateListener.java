/*
 * Stand-in for UMeng's com.umeng.update.UmengUpdateListener (served by no registry): told the
 * result of an update check (UmengUpdateAgent: 0 has update, 1 no update, 2 not on Wi-Fi).
 */
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
