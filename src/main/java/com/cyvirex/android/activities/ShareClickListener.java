/*
 * Opens a two-item chooser from an image detail screen or a subject detail screen, then starts the
 * publish screen through the action com.cyvirex.android.EntryPublishWrok with a share target code
 * and the content to share. Each constructor sets one of the two activity fields and leaves the
 * other null. Both onClick and share branch on which field is set.
 */
package com.cyvirex.android.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.cyvirex.android.model.MmdAppDiySubject;
import com.cyvirex.android.model.MmdAppTwitter;
import com.cyvirex.android.util.ImageUrlUtil;

/**
 * Share: after choosing Weibo (1) or QQ zone (2) the publish screen opens in share mode, with the
 * current picture's twitter, or with the subject's key and cover picture.
 */
class ShareClickListener implements View.OnClickListener {

	private ImageDetailActivity imageDetail;
	private DIYSubjectDetailActivity subjectDetail;

	ShareClickListener(ImageDetailActivity activity) {
		this.imageDetail = activity;
	}

	ShareClickListener(DIYSubjectDetailActivity activity) {
		this.subjectDetail = activity;
	}

	@Override
	public void onClick(View v) {
		// The dialog is built on whichever screen this listener was made for, and the same
		// activity is passed to share so that it can start the publish screen.
		final Activity activity = imageDetail != null ? imageDetail : subjectDetail;
		new AlertDialog.Builder(activity)
				.setItems(new String[] { "分享到新浪微博", "分享到QQ空间" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Item 0 (Weibo) maps to share type 1, and any other index, here item 1
						// for QQ zone, maps to 2.
						share(activity, which == 0 ? 1 : 2);
					}
				}).show();
	}

	private void share(Activity activity, int shareTo) {
		Intent intent = new Intent("com.cyvirex.android.EntryPublishWrok");
		intent.putExtra("INTENT_TAG_PUBLISH_WORK_TYPE", 1);
		intent.putExtra("INTENT_TAG_PUBLISH_WORK_SHARE_TO_3RD_TYPE", shareTo);
		if (imageDetail != null) {
			MmdAppTwitter twitter = ImageClickListener.currentTwitter(imageDetail);
			// Without a current twitter there is nothing to share, so the publish screen is not
			// opened.
			if (twitter == null) {
				return;
			}
			intent.putExtra("com.cyvirex.android.EntryPublishWrok", twitter);
			intent.putExtra("INTENT_TAG_PUBLISH_WORK_SHARE_IMAGE_URL", ImageUrlUtil.getImageUrl(twitter.getImageId(), 2));
		} else {
			// This branch runs only when the image constructor was not used, so subjectDetail is
			// the screen to read from.
			MmdAppDiySubject subject = subjectDetail.subjectController.getSubject();
			if (subject == null) {
				return;
			}
			intent.putExtra("INTENT_TAG_PUBLISH_WORK_SHARE_KEY", subject.getDiySubjectKey());
			intent.putExtra("INTENT_TAG_PUBLISH_WORK_SHARE_IMAGE_URL", ImageUrlUtil.getImageUrl(subject.getCoverImageId(), 2));
			intent.putExtra("com.cyvirex.android.EntryPublishWrok.KeyWords", subject.getSubjectName());
		}
		activity.startActivity(intent);
	}
}
