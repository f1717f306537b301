/*
 * Settings screen whose rows all dispatch through one onClick: logout, password change, update
 * check, cache clearing, feedback and a dial prompt. Logout and the update check go through
 * MemberService and are completed in onAPIDataSuccess, keyed by request tag. A successful logout
 * clears the cached member, re-sends the push client id and closes the screen. An update response
 * either offers a newer version in a dialog or reports that none exists.
 */
package com.cyvirex.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.igexin.sdk.PushManager;
import com.cyvirex.android.base.BaseActivity;
import com.cyvirex.android.dialog.NConfirmDialog;
import com.cyvirex.android.listener.MMDActivityListener;
import com.cyvirex.android.listener.MMDOnMyItemClickListener;
import com.cyvirex.android.model.MMDUpdate;
import com.cyvirex.android.service.MemberService;
import com.cyvirex.android.service.UpdateService;
import com.cyvirex.android.utils.Const;
import com.cyvirex.android.utils.GlobalUtils;
import com.cyvirex.android.utils.IntentUtils;
import com.cyvirex.android.utils.MMDToast;
import com.cyvirex.android.utils.cache.ListDataCache;
import com.cyvirex.android.utils.cache.MemberCache;
import com.cyvirex.android.utils.pickimage.FileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SettingActivity extends BaseActivity implements
		MMDActivityListener, OnClickListener {

	/**
	 * Its listener is this activity, so logout and update responses reach onAPIDataSuccess.
	 */
	private MemberService memberService;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		setLeftMenuBack();
		setTitle("设置");
		memberService=new MemberService(SettingActivity.this,this);
		initview();
	}
	private void initview() {
		//login out
		Button loginout=(Button)findViewById(R.id.login_bt_login);
		loginout.setOnClickListener(this);
		//login out status setting
		if (MemberCache.getInstance().isLoginMember()) {
			loginout.setVisibility(View.VISIBLE);
		} else {
			loginout.setVisibility(View.GONE);
		}
		//modify passworld
		findViewById(R.id.setting_layout_modifypassworld).setOnClickListener(this);
		//update
		findViewById(R.id.setting_layout_update).setOnClickListener(this);
		//feedback
		findViewById(R.id.setting_layout_feedback).setOnClickListener(this);
		//clean
		findViewById(R.id.setting_layout_clean).setOnClickListener(this);
		//phone
		findViewById(R.id.setting_layout_phone).setOnClickListener(this);
	}
	
	/**
	 * Starts the push SDK and sends its client id with the current token. It uses a separate
	 * MemberService whose listener is a plain Handler rather than this activity.
	 */
	private void initGetui() {
		PushManager.getInstance().initialize(this.getApplicationContext()); // push
		MemberService memberService=new MemberService(SettingActivity.this,new Handler());
		memberService.sendClientIDRequest(MemberCache.getInstance().getToken(), PushManager.getInstance().getClientid(SettingActivity.this));
	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		if(requestTag.equals("MmdLogoutRequestTag")){//logout
			// The reset comes before initGetui, so the client id goes out with whatever token
			// MemberCache holds after the reset.
			MemberCache.getInstance().resetCurrentMember();
			initGetui();
			finish();
		} else if (requestTag.equals("MMDUpdateTag")) {//check update
			MMDUpdate update = memberService.getUpdate();
			// A null response, or a version GlobalUtils does not judge newer, falls through to the
			// up-to-date toast.
			if (update != null&&GlobalUtils.isNewVersion(update.getVersion())) {
				// Set before the dialog opens, ahead of any UpdateService start.
				Const.UPDATE_DOWNLOAD_URL = update.getUrl();
				NConfirmDialog.getInstance().createConfirmDialog(
						SettingActivity.this,
						"更新提示", update.getDescription(), "取消",
						"更新", new MMDOnMyItemClickListener() {
							@Override
							public void onItemClick(String index) {
								if (index.equals("confirm")) {
									MMDToast.showToast("进入后台更新，请安装新版本后重新打开应用");
									// 下载新的版本
									Intent updateService = new Intent(
											SettingActivity.this,
											UpdateService.class);
									// Type "1" is passed to UpdateService, which only the
									// "confirm" choice starts.
									updateService.putExtra("type", "1");
									startService(updateService);
								} else if (index.equals("cancel")) {

								} else {

								}
							}
						});
			} else {
				MMDToast.showToast("当前已是最新版本！");
			}
		}
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		
	}
	@Override
	public void onClick(View view) {
		int viewid=view.getId();
		switch(viewid){
		case R.id.login_bt_login:
			memberService.sendLogoutRequest(MemberCache.getInstance().getToken());
			break;
		case R.id.setting_layout_modifypassworld:
			// Password change needs a login; without one, the login screen opens instead.
			if(MemberCache.getInstance().isLoginMember()){
				IntentUtils.enterModifyPasswActivity(SettingActivity.this);
			} else {
				MMDToast.showToast("请先登录");
				IntentUtils.enterLoginActivity(SettingActivity.this, "");
			}
			break;
		case R.id.setting_layout_update:
			memberService.sendUpdateRequest();
			break;
		case R.id.setting_layout_clean:
			NConfirmDialog.getInstance().createConfirmDialog(this, "提示", "是否清空当前缓存？", "取消", "清空", new MMDOnMyItemClickListener() {
				@Override
				public void onItemClick(String index) {
					// Only confirm clears anything: first the list data cache, then cached files,
					// then the image loader's memory and disk caches.
					if(index.equals("confirm")){
						// clean
						ListDataCache.getInstance().clearCache();
						// delete cached files
						FileUtils.deleteDir();
						// clean memory cache
						ImageLoader.getInstance().clearMemoryCache();
						// clean disk
						ImageLoader.getInstance().clearDiskCache();
						MMDToast.showToast("已清空");
					}
				}
			});
			break;
		case R.id.setting_layout_feedback:
			//feedback
			if (MemberCache.getInstance().isLoginMember()) {
				IntentUtils.enterFeedBackActivity(SettingActivity.this);
			} else {
				IntentUtils.enterFeedBackActivity(SettingActivity.this);
			}
			break;
		case R.id.setting_layout_phone:
			//phone
			NConfirmDialog.getInstance().createConfirmDialog(this, "提示", "是否拨打400-000-0000", "确定", "取消", new MMDOnMyItemClickListener() {
				@Override
				public void onItemClick(String index) {
					// Only the "cancel" index starts the dialer. ACTION_DIAL fills in the number
					// and leaves placing the call to the user.
					if(index.equals("cancel")){
						Intent intent = new Intent(Intent.ACTION_DIAL,
								Uri.parse("tel://400-000-0000"));
						startActivity(intent);
					}
				}
			});
			break;
		}
	}
}
