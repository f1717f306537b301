/*
 * onCreate decodes the picture into source and closes the screen with a toast if decoding fails.
 * The OK button runs crop, and a null result keeps the screen open with an error toast. crop reads
 * source and relies on onCreate having left it non-null.
 */
package com.cyvirex.android.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cyvirex.android.R;
import com.cyvirex.android.util.ImagePathUtil;
import com.cyvirex.android.util.ResourceUtils;
import com.cyvirex.android.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Crops the picture at the "path" extra to its centre square (at most 480 px) for an avatar; OK
 * returns RESULT_OK with the cropped file's "path", cancel returns RESULT_CANCELED.
 */
public class CropImageActivity extends BaseActivity {

	private static final int SIZE = 480;

	Bitmap source;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop_image);
		String path = getIntent().getStringExtra("path");
		// The extra is resolved through ImagePathUtil before decoding; a missing extra leaves
		// source null and takes the closing path below.
		source = path == null ? null : BitmapFactory.decodeFile(ImagePathUtil.getImagePath(path));
		if (source == null) {
			ToastUtils.show(R.string.cannot_find_the_image);
			finish();
			return;
		}
		((ImageView) findViewById(R.id.crop_image)).setImageBitmap(source);
		findViewById(R.id.crop_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String cropped = crop();
				if (cropped == null) {
					ToastUtils.show(R.string.picture_query_error);
					return;
				}
				setResult(RESULT_OK, new Intent().putExtra("path", cropped));
				finish();
			}
		});
		findViewById(R.id.crop_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}

	/** The centre square, scaled down to SIZE, saved as JPEG in the cache; null when saving fails. */
	String crop() {
		// Example: for an 800x600 picture, side is 600, the x offset is 100 and the y offset is 0;
		// since 600 > 480, the square is scaled to 480x480.
		int side = Math.min(source.getWidth(), source.getHeight());
		Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
				(source.getHeight() - side) / 2, side, side);
		// A square of 480 px or less keeps its size, so small pictures are never scaled up.
		if (side > SIZE) {
			square = Bitmap.createScaledBitmap(square, SIZE, SIZE, true);
		}
		// The millisecond timestamp in the name gives each crop a separate file in the cache
		// directory.
		File out = new File(ResourceUtils.getCacheDirectory(), "crop_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream stream = new FileOutputStream(out);
			// The JPEG is written at quality 90; when compress returns false, the caller gets null
			// instead of a path.
			boolean written = square.compress(Bitmap.CompressFormat.JPEG, 90, stream);
			stream.close();
			return written ? out.getAbsolutePath() : null;
		} catch (Exception e) {
			return null;
		}
	}
}
