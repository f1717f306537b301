/*
 * Stand-in for UMeng's com.umeng.update.UpdateResponse (served by no registry): what an update
 * check found.
 */
package com.umeng.update;

public class UpdateResponse {

	public boolean hasUpdate;
	public String version;
	public String updateLog;

	UpdateResponse(boolean hasUpdate, String version, String updateLog) {
		this.hasUpdate = hasUpdate;
		this.version = version;
		this.updateLog = updateLog;
	}
}
