/*
 * Handles results posted to the settings screen. Message 1 refreshes the cache-size field and
 * shows a toast.
 */
package com.cyvirex.android.activities;

import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.cyvirex.android.R;
import com.cyvirex.android.util.ToastUtils;

/** Message 1 (cache cleared): shows the new cache size and says so. */
class ActivityMessageHandler extends Handler {

	private final SettingActivity activity;

	ActivityMessageHandler(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Skipped once the screen is finishing, since its views may already be going away.
		if (msg.what == 1 && !activity.isFinishing()) {
			EditText sizeEdit = (EditText) activity.findViewById(R.id.fl_setting_cacheSize)
					.findViewById(R.id.et_setting_content);
			sizeEdit.setText(SettingActivity.getCacheSizeText());
			ToastUtils.show("缓存已清除");
		}
	}
}
