package com.cyvirex.android.activities;

import com.cyvirex.android.util.ResourceUtils;

import java.io.File;

/**
 * Deletes everything under the cache directory (the directory itself stays), then tells the
 * screen through its message handler (message 1).
 */
class ClearCacheTask implements Runnable {

	private final SettingActivity activity;

	ClearCacheTask(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		File dir = new File(ResourceUtils.getCacheDirPath());
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				delete(f);
			}
		}
		activity.messageHandler.sendEmptyMessage(1);
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
