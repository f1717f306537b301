/*
 * Exercises the settings screen reached from the home drawer after logging in a member. settings()
 * builds the splash, advances past its 1500 ms delay, starts the main screen, clicks its settings
 * item and starts the screen that opens. next() starts whatever a screen opened, and clicked()
 * returns its activity so calls can be chained. Each test drives one setting and checks the toast,
 * the started activity or service, or the cache it changes. Dialogs are reached as the latest one
 * shown, so a dialog button click must directly follow the click that opened it.
 */
package com.cyvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import com.cyvirex.android.service.UpdateService;
import com.cyvirex.android.utils.cache.ListDataCache;
import com.cyvirex.android.utils.cache.MemberCache;
import com.cyvirex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** Settings: log out, change password, update download, clear caches, feedback, hotline. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private StubServer server;
	private String token;

	@Before
	public void setUp() {
		server = StubServer.start();
		server.reset();
		MemberCache.getInstance().resetCurrentMember();
		token = Accounts.login(server, "13900000006", "1");
	}

	/** Home, the drawer's 设置 item, then the screen it opens. */
	private Activity settings() throws Exception {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Settling finishes the splash's start work, and the 1500 ms advance passes its delay, so
		// the main screen has been started.
		Host.settle(300);
		Host.advance(1500);
		Activity main = Host.start(shadowOf(splash).getNextStartedActivity());
		main.findViewById(R.id.home_layout_setting).performClick();
		return Host.start(shadowOf(main).getNextStartedActivity());
	}

	private static Activity next(Activity from) throws Exception {
		return Host.start(shadowOf(from).getNextStartedActivity());
	}

	private static void dialogButton(int id) {
		// Clicks a button in the latest dialog; if no dialog has been shown, this throws
		// NullPointerException.
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	@Test
	public void logoutForgetsTheMember() throws Exception {
		Activity setting = settings();
		// The logout button uses the id login_bt_login; once the screen finishes, no member may be
		// logged in.
		setting.findViewById(R.id.login_bt_login).performClick();
		Accounts.until(() -> setting.isFinishing());
		assertFalse(MemberCache.getInstance().isLoginMember());
	}

	@Test
	public void changePasswordThenItLogsIn() throws Exception {
		Activity modify = next(clicked(settings(), R.id.setting_layout_modifypassworld));
		modify.findViewById(R.id.modifypwd_bt_sure).performClick();
		// Empty fields are refused with a toast.
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) modify.findViewById(R.id.modifypwd_et_oldpwd)).setText(server.smsCode("13900000006"));
		((EditText) modify.findViewById(R.id.modifypwd_et_pwd)).setText("246810");
		// The old-password field now holds the server's SMS code for this number and the new field
		// holds 246810; confirming must finish the screen with a success toast.
		modify.findViewById(R.id.modifypwd_bt_sure).performClick();
		Accounts.until(() -> modify.isFinishing());
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

		// Forgetting the cached member makes the login below use the new password.
		MemberCache.getInstance().resetCurrentMember();
		// The login screen is built with type fxs, and the new password goes into its verification
		// code field.
		Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("type", "fxs")).setup().get();
		((EditText) login.findViewById(R.id.login_et_verificationCode)).setText("246810");
		login.findViewById(R.id.login_bt_login).performClick();
		Accounts.until(() -> login.isFinishing());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals("小王", MemberCache.getInstance().getcurrentMember().getNickname());
	}

	/**
	 * Clicks a view and returns the same activity so the next step can be chained.
	 */
	private static Activity clicked(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return activity;
	}

	@Test
	public void updateDownloadsTheOfferedApk() throws Exception {
		Activity setting = clicked(settings(), R.id.setting_layout_update);
		// Waits for a toast starting with 当前, the answer when no newer version is published.
		Accounts.until(() -> ShadowToast.getTextOfLatestToast().startsWith("当前"));
		assertEquals("当前已是最新版本！", ShadowToast.getTextOfLatestToast());

		// After publishing a newer version, the same click must show a download dialog.
		server.publishVersion("2.1.0", null, "新版本");
		setting.findViewById(R.id.setting_layout_update).performClick();
		Accounts.until(() -> ShadowDialog.getLatestDialog() != null);
		dialogButton(R.id.confirm_dialog_confirm);
		Intent service = shadowOf(setting).getNextStartedService();
		assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // an SD card
		// The test builds and starts the service itself with the intent the settings screen
		// recorded.
		Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
		File apk = new File(Environment.getExternalStorageDirectory(), "update/update.apk");
		// Waits until the apk file has bytes, then settles so the write can finish before it is
		// read.
		Accounts.until(() -> apk.length() > 0);
		Host.settle(200);
		byte[] head = Arrays.copyOf(Files.readAllBytes(apk.toPath()), 2);
		// The first two bytes must be PK, the zip signature that an apk file starts with.
		assertEquals("PK", new String(head, "US-ASCII"));
	}

	@Test
	public void clearCachesEmptiesTheListCache() throws Exception {
		// A one-item list is cached under allbarber_list so clearing has something to remove.
		ListDataCache.getInstance().saveDataLsit(Arrays.asList("a"), "allbarber_list");
		clicked(settings(), R.id.setting_layout_clean);
		dialogButton(R.id.confirm_dialog_confirm);
		assertEquals("已清空", ShadowToast.getTextOfLatestToast());
		// After confirming, the same key must read back empty.
		assertTrue(ListDataCache.getInstance().getDataList("allbarber_list", String.class).isEmpty());
	}

	@Test
	public void feedbackIsSent() throws Exception {
		Activity feedback = next(clicked(settings(), R.id.setting_layout_feedback));
		assertEquals(FeedbackActivity.class, feedback.getClass());
		feedback.findViewById(R.id.back_bt_sure).performClick();
		// Empty content is refused before anything is sent.
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) feedback.findViewById(R.id.back_ed_content)).setText("希望增加夜间预约");
		feedback.findViewById(R.id.back_bt_sure).performClick();
		Accounts.until(() -> feedback.isFinishing());
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void hotlineDials() throws Exception {
		Activity setting = clicked(settings(), R.id.setting_layout_phone);
		dialogButton(R.id.confirm_dialog_cancel); // the button labelled 确定
		// The started intent must be ACTION_DIAL, with the hotline number in its data.
		Intent dial = shadowOf(setting).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertNotEquals(-1, dial.getData().toString().indexOf("400-000-0000"));
	}
}
