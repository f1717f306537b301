/*
 * Dialog fragment offering two choices under a title: take a photo or pick an image. The factory
 * stores the title and the item labels in the fragment arguments, and onCreateDialog reads them
 * back from there. Results go to the host activity's onActivityResult, because
 * startActivityForResult is called on getActivity().
 */
package com.cyvirex.android.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;

import com.cyvirex.android.util.common.CameraPaths;
import com.cyvirex.android.utils.IntentUtils;

import java.io.File;

/**
 * Picture source menu under a title: the first item takes a photo into the CameraPaths file
 * (request code 2), the second picks one from the gallery (request code 1). The screen's
 * onActivityResult goes on from there.
 */
public class SimpleMenuDialog extends DialogFragment {

	/**
	 * Item order fixes the meaning of the click index: index 0 becomes the camera branch and any
	 * other index the gallery branch.
	 */
	public static SimpleMenuDialog simpleDialogWithTitle(Context context, String title, String cameraItem,
			String galleryItem) {
		SimpleMenuDialog dialog = new SimpleMenuDialog();
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putStringArray("items", new String[] { cameraItem, galleryItem });
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity()).setTitle(getArguments().getString("title"))
				.setItems(getArguments().getStringArray("items"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							File dir = new File(CameraPaths.directory);
							// mkdirs creates the folder and any missing parents, and does nothing
							// when it already exists.
							dir.mkdirs();
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, IntentUtils.getFileUri(getActivity(), new File(dir, CameraPaths.fileName)));
							// Grants the camera app read and write access to the URI from
							// IntentUtils.getFileUri so it can store the photo there.
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							// Request code 2 tells the host that the photo is in the CameraPaths
							// file.
							getActivity().startActivityForResult(intent, 2);
						} else {
							Intent intent = new Intent(Intent.ACTION_PICK);
							intent.setType("image/*");
							// Request code 1 tells the host that the picked image comes back in
							// the result intent.
							getActivity().startActivityForResult(intent, 1);
						}
					}
				}).create();
	}
}
