package com.cyvirex.android.activities;

import com.cyvirex.android.controller.BindController;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.util.dialog.DialogFactory;
import com.cyvirex.android.util.dialog.NameCardDialog;

/**
 * The name card was filled in: the hair face line shows it and it is saved to the server
 * (kModifyNamecardRequestTag), with a progress dialog until the answer.
 */
class NameCardSetListener implements NameCardDialog.OnNameCardSetListener {

	private final TwitterListWaterFallActivity activity;
	private final NameCardDialog dialog;

	NameCardSetListener(TwitterListWaterFallActivity activity, NameCardDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onNameCardSet(MmdAppMember member) {
		dialog.dismiss();
		activity.member = member;
		if (activity.titleView != null) {
			activity.titleView.setText(member.memberHairFaceStringBuilder());
		}
		if (activity.nameCardController == null) {
			activity.nameCardController = new BindController(activity);
		}
		if (activity.dialog == null) {
			activity.dialog = DialogFactory.createProgressDialog(activity);
		}
		activity.nameCardController.modifyNamecard(member, null);
		activity.dialog.show();
	}
}
