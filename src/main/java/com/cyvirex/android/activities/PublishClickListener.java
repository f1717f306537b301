/*
 * One click handler serves two screens, chosen by which constructor built it. On the timeline it
 * only opens the publish screen through an implicit action. On the publish screen it reads the
 * trimmed text and either sends a share or fills publishWork from the screen state and hands it
 * off.
 */
package com.cyvirex.android.activities;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cyvirex.android.R;
import com.cyvirex.android.controller.DraftBoxManager;
import com.cyvirex.android.util.NetworkUtils;
import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.util.ToastUtils;

/**
 * "我要秀/发作品" on the timeline opens the publish screen. On the publish screen the button posts
 * the work (through the draft box, which keeps it when sending fails), or in share mode sends the
 * share to the chosen third party.
 */
class PublishClickListener implements View.OnClickListener {

	/**
	 * The fragment constructor leaves the publish fields null and the other leaves fragment null;
	 * onClick picks its mode by testing fragment.
	 */
	private TimeLineListActivity.TimeLineListFragment fragment;
	private PublishWorkActivity activity;
	private EditText contentEdit;
	private CheckBox originalCheckBox;

	PublishClickListener(TimeLineListActivity.TimeLineListFragment fragment) {
		this.fragment = fragment;
	}

	PublishClickListener(PublishWorkActivity activity, EditText contentEdit, CheckBox originalCheckBox) {
		this.activity = activity;
		this.contentEdit = contentEdit;
		this.originalCheckBox = originalCheckBox;
	}

	@Override
	public void onClick(View v) {
		if (fragment != null) {
			// When NetworkUtils.isActionBlocked is true nothing opens; either way the click ends
			// here.
			if (!NetworkUtils.isActionBlocked(fragment.getActivity())) {
				fragment.startActivity(new Intent("com.cyvirex.android.EntryPublishWrok"));
			}
			return;
		}
		String content = contentEdit.getText().toString().trim();
		// Any publishType other than 0 is share mode: the share goes out at once with the shared
		// work's id, or 0 without one, and the screen stays open under the progress dialog.
		if (activity.publishType != 0) {
			activity.workController.shareTo3rd(activity.activityId,
					activity.sharedWork != null ? activity.sharedWork.getTwitterId() : 0,
					activity.shareTo3rdType, content, activity.shareKey);
			activity.showProgressDialog();
			return;
		}
		// A new post needs an uploaded image id; a repost of a shared work takes that work's image
		// id instead.
		if (activity.sharedWork == null && StringUtils.isEmpty(activity.publishWork.getImageId())) {
			ToastUtils.show(R.string.pic_null_error);
			return;
		}
		if (activity.sharedWork != null) {
			activity.publishWork.setImageId(activity.sharedWork.getImageId());
		}
		activity.publishWork.setContent(content);
		activity.publishWork.setIsOriginal(originalCheckBox.isChecked() ? 1 : 0);
		activity.publishWork.setShareTo(activity.shareTo3rdType);
		// Milliseconds divided by 1000 give whole seconds, e.g. 123456 ms becomes 123.
		activity.publishWork.setClientCreatetime((int) (System.currentTimeMillis() / 1000));
		// The screen closes right after handing off, without waiting for the result; the toast
		// only says posting started.
		DraftBoxManager.getInstance().post(activity.publishWork);
		ToastUtils.show("正在发布…");
		activity.finish();
	}
}
