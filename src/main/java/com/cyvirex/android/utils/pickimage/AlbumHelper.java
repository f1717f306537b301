/*
 * A singleton that reads images from the external media store and groups them into albums by
 * BUCKET_ID. init must give it a ContentResolver first. getImagesBucketList then builds the
 * thumbnail map and the album map once and reuses them until it is asked to refresh. Each image
 * gets its own path and a thumbnail path, which is the stored thumbnail or, if there is none, the
 * image itself.
 */
package com.cyvirex.android.utils.pickimage;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.cyvirex.android.model.NAppImageBucket;
import com.cyvirex.android.model.NAppImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从媒体库读出相册（按所在目录分组）和每张图片的缩略图
 */
public class AlbumHelper {

	private static AlbumHelper instance;

	/**
	 * The first context passed to init is the one kept, and later calls do not replace it.
	 */
	private ContentResolver cr;
	/** 图片 id -> 缩略图路径 */
	private final Map<String, String> thumbnailList = new HashMap<String, String>();
	/** 相册 id -> 相册，按最新图片的顺序 */
	private final Map<String, NAppImageBucket> bucketList = new LinkedHashMap<String, NAppImageBucket>();
	/**
	 * This is set only after a query finishes, so a build that failed or ran before init is tried
	 * again on the next call.
	 */
	private boolean hasBuildImagesBucketList = false;

	private AlbumHelper() {
	}

	public static synchronized AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		if (cr == null) {
			cr = context.getContentResolver();
		}
	}

	/**
	 * 相册列表；refresh 为 true 或还没读过时重新查询媒体库
	 */
	public List<NAppImageBucket> getImagesBucketList(boolean refresh) {
		if (refresh || !hasBuildImagesBucketList) {
			buildImagesBucketList();
		}
		// The returned list is a new one, but it holds the same bucket objects as the map.
		return new ArrayList<NAppImageBucket>(bucketList.values());
	}

	private void getThumbnail() {
		thumbnailList.clear();
		if (cr == null) {
			return;
		}
		String[] projection = { MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA };
		Cursor cursor = null;
		try {
			cursor = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int idColumn = cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
				int dataColumn = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
				do {
					// The image id is turned into a string so it matches the ids read in
					// buildImagesBucketList.
					thumbnailList.put(String.valueOf(cursor.getLong(idColumn)), cursor.getString(dataColumn));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private void buildImagesBucketList() {
		bucketList.clear();
		getThumbnail();
		if (cr == null) {
			// Without a resolver, the build returns empty and leaves hasBuildImagesBucketList
			// false.
			return;
		}
		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA };
		Cursor cursor = null;
		try {
			cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
					MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			if (cursor != null && cursor.moveToFirst()) {
				int idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
				int bucketIdColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
				int bucketNameColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
				int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				do {
					String path = cursor.getString(dataColumn);
					if (path == null) {
						// In a do-while loop, continue jumps to the moveToNext condition, so rows
						// with no path are skipped without ending the loop.
						continue;
					}
					String id = String.valueOf(cursor.getLong(idColumn));
					String bucketId = cursor.getString(bucketIdColumn);
					String bucketName = cursor.getString(bucketNameColumn);

					NAppImageBucket bucket = bucketList.get(bucketId);
					if (bucket == null) {
						bucket = new NAppImageBucket();
						bucket.bucketName = bucketName;
						bucket.imageList = new ArrayList<NAppImageItem>();
						bucketList.put(bucketId, bucket);
					}
					NAppImageItem item = new NAppImageItem();
					item.imageId = id;
					item.imagePath = path;
					// 没有缩略图时用原图
					String thumb = thumbnailList.get(id);
					item.thumbnailPath = thumb != null ? thumb : path;
					bucket.imageList.add(item);
					// count always equals the number of items in imageList.
					bucket.count++;
				} while (cursor.moveToNext());
			}
			hasBuildImagesBucketList = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
