/*
 * Works on a clone of the session member, so the radio choices change only the copy. Each group is
 * filled with the codes of its trait, with the member's current value passed in. Save stores each
 * group's checked id as the code and sends the copy through BindController.modifyNamecard. Success
 * on that request tag shows a toast and closes the screen; an error shows a toast and keeps the
 * screen open so the user can retry.
 */
package com.cyvirex.android.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.cyvirex.android.R;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.controller.BindController;
import com.cyvirex.android.controller.RequestCallback;
import com.cyvirex.android.controller.RequestResult;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.util.ToastUtils;
import com.cyvirex.android.util.dialog.NameCardDialog;

/**
 * A customer's hair traits (face shape, hair volume, hair quality, the codes the member model
 * describes), saved with the member's name card.
 */
public class CustomerInformationActivity extends BaseActivity implements RequestCallback {

	/**
	 * The codes for each trait, passed to NameCardDialog.addCodes; every value is a power of two.
	 */
	static final int[] FACES = { 1, 2, 4, 8 };
	static final int[] VOLUMES = { 1, 2, 4 };
	static final int[] QUALITIES = { 1, 2, 4, 8 };

	MmdAppMember member;
	BindController controller;
	RadioGroup faceGroup;
	RadioGroup volumeGroup;
	RadioGroup qualityGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_information);
		setTopBarTitle("发型偏好");
		member = UserSession.getInstance().getMember().clone();
		controller = new BindController(this);
		faceGroup = fill(R.id.customer_face_group, FACES, member.getHairFace(), 0);
		volumeGroup = fill(R.id.customer_volume_group, VOLUMES, member.getHairVolume(), 1);
		qualityGroup = fill(R.id.customer_quality_group, QUALITIES, member.getHairQuality(), 2);
		findViewById(R.id.customer_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A group with no selection reports NO_ID and is saved as 0; otherwise the checked
				// id is saved. Example: checking the quality button for code 4 stores 4.
				member.setHairFace(faceGroup.getCheckedRadioButtonId() == View.NO_ID ? 0 : faceGroup.getCheckedRadioButtonId());
				member.setHairVolume(volumeGroup.getCheckedRadioButtonId() == View.NO_ID ? 0 : volumeGroup.getCheckedRadioButtonId());
				member.setHairQuality(qualityGroup.getCheckedRadioButtonId() == View.NO_ID ? 0 : qualityGroup.getCheckedRadioButtonId());
				controller.modifyNamecard(member, null);
			}
		});
	}

	/** One radio button per code (its id is the code); kind 0 face, 1 volume, 2 quality. */
	private RadioGroup fill(int groupId, int[] codes, int current, int kind) {
		RadioGroup group = (RadioGroup) findViewById(groupId);
		NameCardDialog.addCodes(group, codes, current, kind);
		return group;
	}

	@Override
	public void onRequestSuccess(String tag, RequestResult result) {
		// Only the name card tag is handled; results under any other tag are ignored.
		if (tag.equals("kModifyNamecardRequestTag")) {
			ToastUtils.show("修改成功！");
			finish();
		}
	}

	@Override
	public void onRequestError(Exception e, String tag, RequestResult result) {
		if (tag.equals("kModifyNamecardRequestTag")) {
			ToastUtils.show("修改失败，请重试");
		}
	}
}
