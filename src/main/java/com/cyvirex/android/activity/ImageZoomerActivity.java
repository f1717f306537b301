/*
 * Shows a list of images in a pager with a one-based "n/total" label kept in step with the page.
 * The static starter builds the address list and start index; initData reads them back out of the
 * intent, and initView uses them.
 */
package com.cyvirex.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.adapter.PhotoViewPagerAdapter;

import java.util.ArrayList;

/**
 * 图片查看：the given pictures side by side, each zoomable, starting at the given one, with
 * "n/total" above. Network pictures are given as web addresses, local ones as file paths.
 */
public class ImageZoomerActivity extends BaseActivity {

	private ArrayList<String> urls;
	private int index;

	public static void startActivity(Activity activity, String[] urls, int index, boolean isNetwork) {
		ArrayList<String> list = new ArrayList<String>();
		for (String url : urls) {
			list.add(isNetwork ? url : "file://" + url);
		}
		Intent intent = new Intent(activity, ImageZoomerActivity.class);
		intent.putStringArrayListExtra("urls", list);
		intent.putExtra("index", index);
		activity.startActivity(intent);
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.image_zoomer_activity);
	}

	@Override
	protected void initData() {
		urls = getIntent().getStringArrayListExtra("urls");
		// A missing index starts at the first image.
		index = getIntent().getIntExtra("index", 0);
	}

	@Override
	protected void initView() {
		final TextView indexText = (TextView) findViewById(R.id.tv_image_zoomer_index);
		ViewPager pager = (ViewPager) findViewById(R.id.vp_image_zoomer);
		pager.setAdapter(new PhotoViewPagerAdapter(this, urls));
		// The start page is set before the label so both show the same image: index 2 of 5 shows
		// "3/5".
		pager.setCurrentItem(index);
		indexText.setText((index + 1) + "/" + urls.size());
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The label is rewritten on each page change, with position plus one.
				indexText.setText((position + 1) + "/" + urls.size());
			}
		});
	}

	@Override
	protected void initTitle() {
		findViewById(R.id.iv_image_zoomer_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The close button only finishes the page.
				finish();
			}
		});
	}
}
