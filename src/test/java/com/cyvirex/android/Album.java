package com.cyvirex.android;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.cyvirex.android.utils.pickimage.AlbumHelper;
import com.cyvirex.android.utils.pickimage.Bimp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** The device's picture store under the host: the pictures a test puts in (files in a temp dir). */
public class Album extends ContentProvider {
	private static final List<ContentValues> rows = new ArrayList<ContentValues>();

	/** An empty store for this test; the app's album reader and picked-picture state start over. */
	static void install() throws Exception {
		rows.clear();
		Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
		java.lang.reflect.Field helper = AlbumHelper.class.getDeclaredField("instance");
		helper.setAccessible(true);
		helper.set(null, null);
		Bimp.reset();
	}

	/** Writes a small picture of this colour as a JPEG file in dir. */
	static String picture(File dir, String name, int rgb) throws IOException {
		BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = image.getGraphics();
		g.setColor(new Color(rgb));
		g.fillRect(0, 0, 64, 48);
		File file = new File(dir, name + ".jpg");
		ImageIO.write(image, "jpg", file);
		return file.getPath();
	}

	/** Adds a picture to the named album; returns its path. */
	static String add(File dir, String bucket, String name, int rgb) throws IOException {
		ContentValues v = new ContentValues();
		v.put(MediaStore.Images.Media.DATA, picture(dir, name, rgb));
		v.put(MediaStore.Images.Media.BUCKET_ID, bucket);
		v.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
		return v.getAsString(MediaStore.Images.Media.DATA);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues row = new ContentValues(values);
		row.put(MediaStore.Images.Media._ID, (long) rows.size() + 1);
		rows.add(0, row); // newest first, as the app's DATE_MODIFIED DESC asks
		return ContentUris.withAppendedId(uri, rows.size());
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		MatrixCursor cursor = new MatrixCursor(projection);
		if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
			for (ContentValues row : rows) {
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					values[i] = row.get(projection[i]);
				}
				cursor.addRow(values);
			}
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
