/*
 * Splash screen that starts the push SDK, requests brands and the update check, sets up
 * CityManage, and moves to the main screen once the update check answers. Navigation runs only
 * through guide, which posts message 0 to myHandler; that handler opens the main activity and
 * finishes this one. When a newer version exists, a dialog is shown and any choice leaves at once.
 * When there is no update, or the request fails, the screen leaves after 1500 ms.
 */
package com.cyvirex.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.igexin.sdk.PushManager;
import com.cyvirex.android.base.BaseActivity;
import com.cyvirex.android.dialog.NConfirmDialog;
import com.cyvirex.android.listener.MMDActivityListener;
import com.cyvirex.android.listener.MMDOnMyItemClickListener;
import com.cyvirex.android.model.MMDCityinfo;
import com.cyvirex.android.model.MMDUpdate;
import com.cyvirex.android.service.MemberService;
import com.cyvirex.android.service.UpdateService;
import com.cyvirex.android.utils.CityManage;
import com.cyvirex.android.utils.Const;
import com.cyvirex.android.utils.GlobalUtils;
import com.cyvirex.android.utils.IntentUtils;
import com.cyvirex.android.utils.MMDToast;
import com.cyvirex.android.utils.SharedPreferencesUtils;
import com.cyvirex.android.utils.cache.MemberCache;

public class SplashActivity extends BaseActivity implements
		MMDActivityListener {
	private Activity context;
	/**
	 * Zero at start, so the first back press always shows the toast.
	 */
	private long mExitTime; // 记录第一次按返回键的时间
	private boolean shouldFinish = false;
	private MemberService memberService;

	/**
	 * Both first-entry branches go to the main activity.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				//是否第一次进入
				if (SharedPreferencesUtils.isFristEntry()) {
					goToMainActivity();
				} else {
					goToMainActivity();
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {// Activty的创建
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);
		context = this;
		memberService=new MemberService(SplashActivity.this, this);
		initGetui();
		getBrand();
		getUpdate();
		// CityManage is constructed here before its home city is read below.
		new CityManage(SplashActivity.this);
		//初始化首页首次进入
		if (CityManage.getHomecity()==null||CityManage.getHomecity().getCity_name().equals("")) {
			MMDCityinfo city = new MMDCityinfo();
			city.setCity_name("");
			city.setId("3101");
			CityManage.setCityinfo(city);
			CityManage.setHomecity(city);
		}
	}

	private void getUpdate() {
		memberService.sendUpdateRequest();
	}

	private void getBrand() {
		// Uses its own MemberService with a plain Handler instead of this activity as listener.
		MemberService memberService=new MemberService(SplashActivity.this, new Handler());
		memberService.sendBrandRequest();
	}

	private void initGetui() {
		PushManager.getInstance().initialize(this.getApplicationContext()); // push
		MemberService memberService=new MemberService(SplashActivity.this, new Handler());
		memberService.sendClientIDRequest(MemberCache.getInstance().getToken(), PushManager.getInstance().getClientid(context));
	}

	/**
	 * Both branches post the same delayed message; time is in milliseconds.
	 */
	private void guide(int time) {
		if (SharedPreferencesUtils.isFristEntry()) {
			myHandler.sendEmptyMessageDelayed(0, time);
		} else {
			myHandler.sendEmptyMessageDelayed(0, time);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// A second press within 2000 ms exits the app, and a later press restarts the window.
			// Presses at 10000 and 11500 exit, while presses at 10000 and 12500 only show the
			// toast twice.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				MMDToast.showToast("再按一次返回键退出");
				mExitTime = System.currentTimeMillis();
			} else {
				MMDApplication.getInstance().exit();
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	private void goToMainActivity() {
		IntentUtils.enterMainActivity(context);
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		if (requestTag.equals("MMDUpdateTag")) {
			MMDUpdate update = memberService.getUpdate();
			if (update != null&&GlobalUtils.isNewVersion(update.getVersion())) {
				Const.UPDATE_DOWNLOAD_URL = update.getUrl();
				NConfirmDialog.getInstance().createConfirmDialog(
						SplashActivity.this,
						"更新提示", update.getDescription(), "取消",
						"更新", new MMDOnMyItemClickListener() {
							@Override
							public void onItemClick(String index) {
								if (index.equals("confirm")) {
									MMDToast.showToast("进入后台更新，请安装新版本后重新打开应用");
									// 下载新的版本
									Intent updateService = new Intent(
											SplashActivity.this,
											UpdateService.class);
									updateService.putExtra("type", "1");
									startService(updateService);
									// Every dialog choice leaves immediately; confirm also starts
									// the background download first.
									guide(0);
								} else if (index.equals("cancel")) {
									guide(0);
								} else {
									guide(0);
								}
							}
						});
			} else {
				guide(1500);
			}
		}
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		// Any failure reported here still leads on after 1500 ms, so the splash moves on without
		// an update answer.
		if (requestTag.equals("MMDUpdateTag")) {
			guide(1500);
		} else {
			guide(1500);
		}
	}
}
