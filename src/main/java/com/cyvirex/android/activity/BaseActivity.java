/*
 * Supplies every screen with a shared startup: onCreate initializes ShareSDK, creates the loading
 * dialog, hands the activity to MmdApplication.onAddToStack, then runs the four abstract hooks.
 * Pause and resume forward to the statistics helper. The helpers open another screen or wire the
 * title bar, and each skips its work when the current layout lacks the view.
 */
package com.cyvirex.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.utils.UMengAndShareSDKStatistics;

import com.cyvirex.android.R;
import com.cyvirex.android.widget.BrandTextView;
import com.cyvirex.android.dialog.LoadingDialog;

/**
 * 描述：基本的Activity -->封装公用的基本的一些功能
 * 
 */
public abstract class BaseActivity extends FragmentActivity {
	/** 统一初始化Context **/
	public Activity mActivity;
	/** 加载框 **/
	public  LoadingDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShareSDK.initSDK(this);
		dialog = LoadingDialog.initProgressDialog(this);
		mActivity = this;
		MmdApplication.onAddToStack(this);
		// The hooks run in this fixed order, so a subclass must call setContentView in initLayout;
		// otherwise the findViewById lookups in the later hooks and in the title helpers return
		// null.
		initLayout();
		initData();
		initView();
		initTitle();
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengAndShareSDKStatistics.statisticsPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMengAndShareSDKStatistics.statisticsResume(this);
	}

	/**
	 * 跳转页面
	 * 
	 * @param cls
	 * @param bundle
	 */
	public void openActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		// A null bundle simply starts the screen with no extras.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	/**
	 * 加载布局文件
	 */
	protected abstract void initLayout();

	/**
	 * 初始化页面信息和一些判断(数据的初始化)
	 */
	protected abstract void initData();

	/**
	 * 设置页面组建
	 */
	protected abstract void initView();

	/**
	 * 初始化页面(顶部的标题栏)
	 */
	protected abstract void initTitle();

	/**
	 * 设置标题栏后退键
	 * 
	 * @param mActivity
	 *            关闭的activity
	 */
	public void setOnback(Activity mActivity) {
		ImageView	Img_back = (ImageView) findViewById(R.id.img_title_back);
		if (Img_back != null) {
			Img_back.setOnClickListener(new BackClickListener(this,mActivity));
		}
	}

	/**
	 * 设置顶部标题文字内容
	 * 
	 * @param title
	 */
	public void setTitleText(String title) {
		BrandTextView tv_bar_text = (BrandTextView) findViewById(R.id.tv_title_bar_text);
		if (tv_bar_text != null) {
			tv_bar_text.setText(title);
		}
	}
}
