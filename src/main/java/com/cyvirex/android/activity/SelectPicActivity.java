/*
 * Loads the media store's image paths once in initData and shows them through an inline adapter
 * that decodes each thumbnail at a quarter of each dimension. The user's choices are tracked as
 * paths in picked. The limit counts photos already in BitmapCache.tempSelectBitmap plus those
 * picked here, so a review holding 2 allows just one more. Only the done button copies the choices
 * into the cache, each decoded at half size; back discards them.
 */
package com.cyvirex.android.activity;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.entity.PhotoItem;
import com.cyvirex.android.utils.BitmapCache;
import com.cyvirex.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片：the device's pictures, newest first, in a grid. Tapping picks or unpicks one, up to the
 * 3 a review may hold; "完成" adds the picked ones to the review's photos (BitmapCache) and goes
 * back.
 */
public class SelectPicActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * The cap is shared with the review's photos and counted across both lists.
	 */
	private static final int MAX_PHOTOS = 3;

	private final List<String> paths = new ArrayList<String>();
	/**
	 * Holds paths rather than bitmaps, so decoding waits for the done button.
	 */
	private final List<String> picked = new ArrayList<String>();
	private BaseAdapter adapter;
	private TextView doneText;

	@Override
	protected void initLayout() {
		setContentView(R.layout.select_pic_activity);
	}

	@Override
	protected void initData() {
		// Only the file path column is read, ordered by DATE_ADDED descending. A null cursor
		// leaves the grid empty.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Column 0 is DATA, the only column projected.
				paths.add(cursor.getString(0));
			}
			cursor.close();
		}
	}

	@Override
	protected void initView() {
		doneText = (TextView) findViewById(R.id.tv_select_pic_done);
		doneText.setOnClickListener(this);
		findViewById(R.id.tv_select_pic_back).setOnClickListener(this);
		GridView grid = (GridView) findViewById(R.id.gv_select_pic);
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return paths.size();
			}

			@Override
			public Object getItem(int position) {
				return paths.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.select_pic_item, parent, false);
				}
				String path = paths.get(position);
				ImageView image = (ImageView) convertView.findViewById(R.id.iv_select_pic_image);
				// Decoded again on each getView at a quarter of width and height; for example,
				// 4000x3000 becomes 1000x750.
				image.setImageBitmap(decode(path, 4));
				convertView.findViewById(R.id.iv_select_pic_check)
						.setVisibility(picked.contains(path) ? View.VISIBLE : View.GONE);
				return convertView;
			}
		};
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		showCount();
	}

	@Override
	protected void initTitle() {
	}

	private static Bitmap decode(String path, int sampleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	private void showCount() {
		// Shows the held photos plus the picked ones, for example "完成(2/3)" for one held and one
		// picked.
		doneText.setText("完成(" + (BitmapCache.tempSelectBitmap.size() + picked.size()) + "/" + MAX_PHOTOS + ")");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String path = paths.get(position);
		// Unpicking is checked first, so it works even at the limit.
		if (picked.contains(path)) {
			picked.remove(path);
		} else if (BitmapCache.tempSelectBitmap.size() + picked.size() >= MAX_PHOTOS) {
			ToastUtils.toast(this, "最多选择" + MAX_PHOTOS + "张图片");
			return;
		} else {
			picked.add(path);
		}
		adapter.notifyDataSetChanged();
		showCount();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_select_pic_done) {
			for (String path : picked) {
				// Decoded at half width and height; a file that fails to decode is skipped.
				Bitmap bitmap = decode(path, 2);
				if (bitmap != null) {
					PhotoItem item = new PhotoItem();
					item.setBitmap(bitmap);
					BitmapCache.tempSelectBitmap.add(item);
				}
			}
		}
		// Both buttons end here, and the back button adds nothing.
		finish();
	}
}
