package com.cyvirex.android.util.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.util.ToastUtils;

/**
 * Asks a member without a name card for the name to show: OK with a name writes it into a copy of
 * the member and hands that to the listener; an empty name keeps the dialog open.
 */
public class NameCardDialog extends AlertDialog {

	public interface OnNameCardSetListener {
		void onNameCardSet(MmdAppMember member);
	}

	private final MmdAppMember member;
	private final EditText nameEdit;
	private OnNameCardSetListener listener;

	public NameCardDialog(Context context, MmdAppMember member) {
		super(context);
		this.member = member;
		setTitle("设置名片");
		nameEdit = new EditText(context);
		nameEdit.setHint("请输入您的名字");
		nameEdit.setText(member == null ? "" : member.getUserName());
		setView(nameEdit);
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
	}

	public void setOnNameCardSetListener(OnNameCardSetListener listener) {
		this.listener = listener;
	}

	private void submit() {
		String name = nameEdit.getText().toString().trim();
		if (StringUtils.isEmpty(name)) {
			ToastUtils.show("请输入您的名字");
			return;
		}
		MmdAppMember card = member.clone();
		card.setUserName(name);
		dismiss();
		if (listener != null) {
			listener.onNameCardSet(card);
		}
	}
}
