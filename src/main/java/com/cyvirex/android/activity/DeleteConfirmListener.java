/*
 * Closes the prompt, shows the page's loading dialog and sends the delete request.
 */
package com.cyvirex.android.activity;

import android.view.View;

import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.UserUtils;
import com.cyvirex.android.view.TipsDialog;

/**
 * 删除作品提示框的确定键：关闭提示框并删除当前作品，回复走 deleteRequestCode。
 */
class DeleteConfirmListener implements View.OnClickListener {
	private final HairdoWorkInfoActivity activity;
	private final TipsDialog dialog;

	DeleteConfirmListener(HairdoWorkInfoActivity activity, TipsDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// This is the page's own loading dialog, not the prompt dismissed above.
		activity.dialog.show();
		// The task is kept on the page, and its reply comes back tagged with deleteRequestCode.
		activity.task = ApiRequest.deleteWorks(activity, activity.deleteRequestCode,
				UserUtils.getToken(activity), activity.worksId);
	}
}
