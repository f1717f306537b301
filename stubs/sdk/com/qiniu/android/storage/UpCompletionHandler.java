/*
 * Stand-in for the Qiniu Android SDK's com.qiniu.android.storage.UpCompletionHandler (the real
 * client dials fixed public hosts): called on the main looper when an upload ends.
 */
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {

	/** response: the server's JSON reply ({"hash","key"}), or null when the upload failed */
	void complete(String key, ResponseInfo info, JSONObject response);
}
