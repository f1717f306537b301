/*
 * Shows three inflated guide pages in a ViewPager, with ViewPagerAdapter given the pager and the
 * indicator layout. The button on the last page stores "1" under
 * StartDelayRunnable.KEY_GUIDE_SHOWN in shared preferences, opens HomeActivity and closes this
 * screen.
 */
package com.cyvirex.android.activity;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvirex.android.R;
import com.cyvirex.android.adapter.ViewPagerAdapter;
import com.cyvirex.android.utils.UserUtils;

import java.util.ArrayList;

/**
 * 向导引导页面
 */
public class GuideActivity extends BaseActivity {

	/**
	 * 引导页ViewPager
	 */
	private ViewPager viewPager;

	/**
	 * 引导图片
	 */
	private ArrayList<View> pageViews;

	/**
	 * 引导页面指示器
	 */
	private LinearLayout indicatorLayout;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_guide_layout);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {
		// Pages are inflated without a parent; only the last of the three gets the button
		// listener.
		LayoutInflater inflater = LayoutInflater.from(this);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		indicatorLayout = (LinearLayout) findViewById(R.id.ll_page_first);
		pageViews = new ArrayList<View>();
		/* 引导图片1 */
		pageViews.add(inflater.inflate(R.layout.activity_guide_picture0_layout, null));
		/* 引导图片2 */
		pageViews.add(inflater.inflate(R.layout.activity_guide_picture1_layout, null));
		/* 引导图片3 */
		View view = inflater.inflate(R.layout.activity_guide_picture3_layout, null);
		/* 立即体验 */
		view.findViewById(R.id.immediate_experience).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The preference is written before HomeActivity opens, and finish removes the
				// guide screen.
				UserUtils.setSharedPreferences(GuideActivity.this, StartDelayRunnable.KEY_GUIDE_SHOWN, "1");
				openActivity(HomeActivity.class, null);
				finish();// 关闭引导页面
			}
		});
		/* 将引导图片添加到List中 */
		pageViews.add(view);
	}

	@Override
	protected void initTitle() {
		// Needs pageViews and indicatorLayout already set by initData; the pager is looked up
		// again here.
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		ViewPagerAdapter allGuidePageAdapter = new ViewPagerAdapter(pageViews, this, viewPager, indicatorLayout);
		/* 设置Adapter */
		viewPager.setAdapter(allGuidePageAdapter);
	}
}
