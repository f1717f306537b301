package com.cyvirex.android.activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.model.MmdAppTwitter;

/**
 * Picture taps. On a twitter's detail the picture opens full screen; on a stylist's page the
 * tapped work (its tag is the position) opens among the stylist's works; in a chat the attach
 * picture offers the gallery or the camera.
 */
class ImageClickListener implements View.OnClickListener {

	private StylistDetailActivity stylistDetail;
	private TimeLineDetailActivity timeLineDetail;
	private ChatListActivity chatList;

	ImageClickListener(StylistDetailActivity activity) {
		this.stylistDetail = activity;
	}

	ImageClickListener(TimeLineDetailActivity activity) {
		this.timeLineDetail = activity;
	}

	ImageClickListener(ChatListActivity activity) {
		this.chatList = activity;
	}

	@Override
	public void onClick(View v) {
		if (timeLineDetail != null) {
			openImageDetail(timeLineDetail, 1, timeLineDetail.controller.getTwitter(), 0);
		} else if (stylistDetail != null) {
			openImageDetail(stylistDetail, 2, stylistDetail.memberController.getTwitters(), (Integer) v.getTag());
		} else {
			AvatarPickClickListener.showChooser(chatList);
		}
	}

	/** Hands the pictures to the image viewer (through the session) and opens it. */
	static void openImageDetail(Context context, int type, Object data, int position) {
		UserSession.getInstance().setSharedData(data);
		Intent intent = new Intent(context, ImageDetailActivity.class);
		intent.putExtra("INTENT_TAG_IMAGE_DETAIL_TYPE", type);
		intent.putExtra("INTENT_TAG_IMAGE_DETAIL_POSITION", position);
		context.startActivity(intent);
	}

	/** The twitter of the picture on screen, or null for plain pictures (types 3 and 4). */
	static MmdAppTwitter currentTwitter(ImageDetailActivity activity) {
		if (activity.detailType != 1 && activity.detailType != 2) {
			return null;
		}
		return (MmdAppTwitter) activity.pagerAdapter.getItems().get(activity.currentPosition);
	}
}
