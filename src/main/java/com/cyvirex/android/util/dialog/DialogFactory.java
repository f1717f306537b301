package com.cyvirex.android.util.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.cyvirex.android.dialog.LoadingDialog;

/**
 * The dialogs of the activities/ family: a loading dialog (cancelable with back, so a screen's
 * cancel listener can stop its request) and confirm/choice dialogs.
 */
public class DialogFactory {

	public static Dialog createLoadingDialog(Context context) {
		return LoadingDialog.createLoadingDialog(context);
	}

	public static Dialog createProgressDialog(Context context) {
		return createLoadingDialog(context);
	}

	public static Dialog createDialog(Context context) {
		return createLoadingDialog(context);
	}

	public static Dialog create(Context context) {
		return createLoadingDialog(context);
	}

	/** OK/cancel dialog; the listener hears both buttons. */
	public static Dialog createConfirmDialog(Context context, String title, String message,
			DialogInterface.OnClickListener listener) {
		return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("确定", listener).setNegativeButton("取消", listener).create();
	}

	public static Dialog createDialog(Context context, String title, String message,
			DialogInterface.OnClickListener listener) {
		return createConfirmDialog(context, title, message, listener);
	}

	/** OK/cancel dialog with one listener per button. */
	public static Dialog createChoiceDialog(Context context, String title, String message,
			DialogInterface.OnClickListener confirm, DialogInterface.OnClickListener cancel) {
		return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("确定", confirm).setNegativeButton("取消", cancel).create();
	}
}
