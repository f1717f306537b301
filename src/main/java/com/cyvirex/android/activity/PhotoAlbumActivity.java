/*
 * Reads and edits the shared BitmapCache.tempSelectBitmap list directly, with no list of its own,
 * so deletions here are what the review screen sees afterwards. The pager adapter sizes itself
 * from that list on every call. Because it answers POSITION_NONE, notifyDataSetChanged rebuilds
 * every page after a removal, and showIndex then rewrites the "n/total" label.
 */
package com.cyvirex.android.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.photoview.PhotoView;
import com.cyvirex.android.utils.BitmapCache;

/**
 * 已选图片预览：the photos picked for a review (BitmapCache), side by side and zoomable, starting
 * at the one given under "ID"; "删除" takes the shown photo out of the picked ones.
 */
public class PhotoAlbumActivity extends BaseActivity implements View.OnClickListener {

	private ViewPager pager;
	private TextView indexText;
	private PagerAdapter adapter;

	@Override
	protected void initLayout() {
		setContentView(R.layout.photo_album_activity);
	}

	@Override
	protected void initData() {
		pager = (ViewPager) findViewById(R.id.vp_photo_album);
		indexText = (TextView) findViewById(R.id.tv_photo_album_index);
		adapter = new PagerAdapter() {
			@Override
			public int getCount() {
				// Read on each call, so the page count follows deletions.
				return BitmapCache.tempSelectBitmap.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				PhotoView photo = new PhotoView(PhotoAlbumActivity.this);
				photo.setImageBitmap(BitmapCache.tempSelectBitmap.get(position).getBitmap());
				container.addView(photo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				return photo;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public int getItemPosition(Object object) {
				// After a delete every page is built again.
				return POSITION_NONE;
			}
		};
		pager.setAdapter(adapter);
		// Defaults to page 0 when no "ID" is passed.
		pager.setCurrentItem(getIntent().getIntExtra("ID", 0));
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex();
			}
		});
		// The first page's label is set here, because the listener is attached only after
		// setCurrentItem.
		showIndex();
	}

	private void showIndex() {
		// One-based, so the second of three photos reads "2/3".
		indexText.setText((pager.getCurrentItem() + 1) + "/" + BitmapCache.tempSelectBitmap.size());
	}

	@Override
	protected void initView() {
		findViewById(R.id.tv_photo_album_delete).setOnClickListener(this);
		findViewById(R.id.tv_photo_album_back).setOnClickListener(this);
	}

	@Override
	protected void initTitle() {
	}

	@Override
	public void onClick(View v) {
		// A delete with no photos left falls through to finish.
		if (v.getId() == R.id.tv_photo_album_delete && BitmapCache.tempSelectBitmap.size() > 0) {
			BitmapCache.tempSelectBitmap.remove(pager.getCurrentItem());
			// The review's photo grid counts up to the number of photos held.
			BitmapCache.max = Math.max(0, BitmapCache.max - 1);
			if (BitmapCache.tempSelectBitmap.size() > 0) {
				// Every page is rebuilt and the label follows.
				adapter.notifyDataSetChanged();
				showIndex();
				return;
			}
		}
		// Reached by the back button, or after the last photo is deleted.
		finish();
	}
}
