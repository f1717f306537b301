/*
 * Builds the settings screen: initData labels five rows from string resources, shows the current
 * version on the update row and sends every click to onClick. onClick opens feedback, checks the
 * network for help and contact, starts a forced update check whose listener toasts the result, or
 * builds confirm dialogs for logout and exit. logout signs the account out, opens the login
 * screen, finishes the listed activities that are not already finishing and wipes a preferences
 * file. requestJsonObject also calls logout when a reply tagged with flag carries a success code,
 * and onDestroy undoes the update listener and cancels any request still held.
 */
package com.cyvirex.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyvirex.android.R;
import com.cyvirex.android.account.AccountManager;
import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.JsonUtils;
import com.cyvirex.android.utils.NetworkUtils;
import com.cyvirex.android.utils.ResourceUtils;
import com.cyvirex.android.utils.ResultCode;
import com.cyvirex.android.utils.ToastUtils;
import com.cyvirex.android.view.TipsDialog;
import com.cyvirex.android.widget.BrandButton;
import com.cyvirex.android.widget.BrandTextView;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class MenuSetActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

	/**
	 * Handle of an outstanding API request; onDestroy cancels it only when it is non-null.
	 */
	ApiRequest requestTask;
	/**
	 * Request tag that requestJsonObject matches to recognise the logout reply.
	 */
	private final int flag = 1;
	/** True once this screen set the update listener, which onDestroy then clears. */
	private boolean updateListenerSet;

	@Override
	protected void initLayout() {
		setContentView(R.layout.menu_set_activity);
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initTitle() {
	}

	@Override
	protected void initData() {
		setTitleText("设置");
		setOnback(this);
		RelativeLayout feedback = (RelativeLayout) findViewById(R.id.layout_set_feedback);
		RelativeLayout help = (RelativeLayout) findViewById(R.id.layout_set_help);
		RelativeLayout contact = (RelativeLayout) findViewById(R.id.layout_set_contact_us);
		RelativeLayout update = (RelativeLayout) findViewById(R.id.layout_set_update);
		RelativeLayout logout = (RelativeLayout) findViewById(R.id.layout_set_logout);
		BrandButton exit = (BrandButton) findViewById(R.id.btn_set_exit);
		// Every row layout reuses the same child ids name and tv_text, so each label is looked up
		// inside its own row rather than on the activity.
		BrandTextView feedback_name = (BrandTextView) feedback.findViewById(R.id.name);
		BrandTextView help_name = (BrandTextView) help.findViewById(R.id.name);
		BrandTextView contact_name = (BrandTextView) contact.findViewById(R.id.name);
		BrandTextView update_name = (BrandTextView) update.findViewById(R.id.name);
		BrandTextView logout_name = (BrandTextView) logout.findViewById(R.id.name);

		feedback_name.setText(ResourceUtils.getStringResources(this, R.string.feedback));
		help_name.setText(ResourceUtils.getStringResources(this, R.string.help));
		contact_name.setText(ResourceUtils.getStringResources(this, R.string.contact_us));
		update_name.setText(ResourceUtils.getStringResources(this, R.string.rel_update));
		// Only the update row makes its secondary text view visible, and uses it to show the
		// version string.
		BrandTextView version = (BrandTextView) update.findViewById(R.id.tv_text);
		version.setVisibility(View.VISIBLE);
		logout_name.setText(ResourceUtils.getStringResources(this, R.string.rel_logout));

		version.setText("当前版本：" + MmdApplication.mCurrentVersion);
		feedback.setOnClickListener(this);
		help.setOnClickListener(this);
		contact.setOnClickListener(this);
		update.setOnClickListener(this);
		logout.setOnClickListener(this);
		exit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_set_feedback:// 反馈
			FeedbackAgent agent = new FeedbackAgent(this);
			agent.sync();
			agent.startFeedbackActivity();

			break;
		case R.id.layout_set_help:// 帮助
			// Without a connection this shows a toast and returns early.
			if (!NetworkUtils.checkNetWork(this)) {
				ToastUtils.toast(this, R.string.network_connection_exception);
				return;
			}
			break;
		case R.id.layout_set_contact_us:// 联系我们
			if (!NetworkUtils.checkNetWork(this)) {
				ToastUtils.toast(this, R.string.network_connection_exception);
				return;
			}
			break;
		case R.id.layout_set_update:// 更新
			// setDefault runs before the listener is attached and forceUpdate starts the check.
			// The flag is raised first so onDestroy knows to clear the anonymous listener, which
			// holds a reference to this activity.
			UmengUpdateAgent.setDefault();
			updateListenerSet = true;
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

				@Override
				public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
					switch (updateStatus) {
					case 0: // has update
						ToastUtils.toast(MenuSetActivity.this, "has update");
						break;
					case 1: // has no update
						ToastUtils.toast(MenuSetActivity.this, "ye has update");
						break;
					case 2: // none wifi
					case 3: // time out
						// The no-wifi and timeout statuses fall through to the same toast; any
						// other status shows nothing.
						ToastUtils.toast(MenuSetActivity.this, "none wifi");
						break;
					}
				}
			});
			UmengUpdateAgent.forceUpdate(this);
			break;
		case R.id.layout_set_logout:// 注销登陆
			// The left button only dismisses; the right button dismisses and then calls logout.
			final TipsDialog dialog_lotout = new TipsDialog(this);
			dialog_lotout.setTipsText(ResourceUtils.getStringResources(this, R.string.set_logout_account));
			dialog_lotout.setLeftBtnText(ResourceUtils.getStringResources(this, R.string.send_discount_tips_4));
			dialog_lotout.setRightBtnText(ResourceUtils.getStringResources(this, R.string.send_discount_tips_5));
			dialog_lotout.OnLeftBtnClick(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dialog_lotout.dismiss();
				}
			});
			dialog_lotout.OnRightBtnClick(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dialog_lotout.dismiss();
					logout();
				}
			});
			break;
		case R.id.btn_set_exit:// 退出
			final TipsDialog dialog = new TipsDialog(this);
			dialog.setTipsText(ResourceUtils.getStringResources(this, R.string.exit_application_tips));
			dialog.setLeftBtnText(ResourceUtils.getStringResources(this, R.string.cancel_application_exit));
			dialog.setRightBtnText(ResourceUtils.getStringResources(this, R.string.sure_application_exit));
			dialog.OnLeftBtnClick(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
			dialog.OnRightBtnClick(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					// Ends the process at once, right after the dialog is dismissed.
					System.exit(0);
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * The login screen is started before the loop finishes the listed activities, and the loop
	 * skips any already finishing. The preferences file is cleared last.
	 */
	final void logout() {
		AccountManager.logOut();
		startActivity(new Intent(this, LoginActivity.class));
		for (Activity activity : MmdApplication.getList()) {
			if (!activity.isFinishing()) {
				activity.finish();
			}

		}
		// clear removes every key in this preferences file, and apply writes the change without
		// blocking the UI thread.
		SharedPreferences.Editor editor = this.getSharedPreferences("RayArrayingSharedPreferences", MODE_PRIVATE)
				.edit();
		editor.clear();
		editor.apply();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The listener is reset only if this screen set it, so a listener set elsewhere is left
		// alone.
		if (updateListenerSet)
			UmengUpdateAgent.setUpdateListener(null);
		if (requestTask != null) {
			requestTask.cancel(true);
		}
	}

	/**
	 * A null result is treated as a network failure. A success code under flag triggers logout,
	 * and any other code, including -1 when code is missing, shows the server message.
	 */
	@Override
	public void requestJsonObject(String result, int index) {
		if (result != null) {
			switch (index) {
			case flag:
				if (JsonUtils.jsonInt(result, "code", -1) == ResultCode.SUCCESS) {
					ToastUtils.toast(this, "注销成功");
					logout();
				} else {
					ToastUtils.toast(this, JsonUtils.jsonString(result, "message"));
				}
				break;

			default:
				break;
			}

		} else {
			ToastUtils.toast(this, getResources().getString(R.string.network_connection_exception));
		}
	}

	/**
	 * Shows the given error text unchanged.
	 */
	@Override
	public void Error(String toastString, int index) {
		ToastUtils.toast(this, toastString);
	}
}
