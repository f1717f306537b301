package com.cyvirex.android.util.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.util.ToastUtils;

/**
 * The member's name card: face shape, hair volume and hair quality (the codes MmdAppMember
 * describes; isSetNameCard tells whether it is filled in). It shows itself when made. OK with all
 * three chosen writes them into a copy of the member and hands that to the listener; otherwise the
 * dialog stays open.
 */
public class NameCardDialog extends AlertDialog {

	public interface OnNameCardSetListener {
		void onNameCardSet(MmdAppMember member);
	}

	private final MmdAppMember member;
	private final RadioGroup faceGroup;
	private final RadioGroup volumeGroup;
	private final RadioGroup qualityGroup;
	private OnNameCardSetListener listener;

	public NameCardDialog(Context context, MmdAppMember member) {
		super(context);
		this.member = member;
		setTitle("设置名片");
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		faceGroup = group(content, new int[] { 1, 2, 4, 8 }, member.getHairFace(), 0);
		volumeGroup = group(content, new int[] { 1, 2, 4 }, member.getHairVolume(), 1);
		qualityGroup = group(content, new int[] { 1, 2, 4, 8 }, member.getHairQuality(), 2);
		setView(content);
		setButton(BUTTON_POSITIVE, "确定", (DialogInterface.OnClickListener) null);
		setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
		setOnShowListener(new OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				getButton(BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						submit();
					}
				});
			}
		});
		show();
	}

	private RadioGroup group(LinearLayout content, int[] codes, int current, int kind) {
		RadioGroup group = new RadioGroup(getContext());
		group.setOrientation(LinearLayout.HORIZONTAL);
		addCodes(group, codes, current, kind);
		content.addView(group);
		return group;
	}

	/** One radio button per code (its id is the code), current checked; kind 0 face, 1 volume, 2 quality. */
	public static void addCodes(RadioGroup group, int[] codes, int current, int kind) {
		for (int code : codes) {
			RadioButton button = new RadioButton(group.getContext());
			button.setId(code);
			button.setText(kind == 0 ? MmdAppMember.getFaceTypeDesc(code)
					: kind == 1 ? MmdAppMember.getHairVolumeDescription(code)
							: MmdAppMember.getHairQualityDescription(code));
			group.addView(button);
		}
		if (current > 0) {
			group.check(current);
		}
	}

	public void setOnNameCardSetListener(OnNameCardSetListener listener) {
		this.listener = listener;
	}

	private void submit() {
		int face = faceGroup.getCheckedRadioButtonId();
		int volume = volumeGroup.getCheckedRadioButtonId();
		int quality = qualityGroup.getCheckedRadioButtonId();
		if (face == View.NO_ID || volume == View.NO_ID || quality == View.NO_ID) {
			ToastUtils.show("请选择脸型、发量和发质");
			return;
		}
		MmdAppMember card = member.clone();
		card.setHairFace(face);
		card.setHairVolume(volume);
		card.setHairQuality(quality);
		dismiss();
		if (listener != null) {
			listener.onNameCardSet(card);
		}
	}
}
