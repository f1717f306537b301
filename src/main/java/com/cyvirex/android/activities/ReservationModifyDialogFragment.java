/*
 * Dialog telling the user that cancelling a reservation goes through customer service, with a
 * button that opens the dialer on the service number.
 */
package com.cyvirex.android.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Cancelling or changing a reservation goes through customer service: the dialog says so and its
 * call button dials the service number.
 */
public class ReservationModifyDialogFragment extends DialogFragment {

	/**
	 * Shown in the message and dialled, so both always show the same number.
	 */
	static final String SERVICE_NUMBER = "4001234567";

	/**
	 * Returns a fresh fragment. The dialog itself is built in onCreateDialog when the fragment is
	 * shown.
	 */
	public static ReservationModifyDialogFragment SimpleDialogWithTitle(Context context) {
		return new ReservationModifyDialogFragment();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity()).setTitle("取消预约")
				.setMessage("预约取消请拨打客服电话 " + SERVICE_NUMBER)
				.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// ACTION_DIAL only opens the dialer with the number filled in. The user
						// still places the call, so no call permission is needed.
						startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SERVICE_NUMBER)));
					}
				}).setNegativeButton("取消", null).create();
	}
}
