/*
 * Exercises the third screen family's account flows against a StubServer. It covers password
 * login, Weibo and email sign-in that end in binding a phone, registration with SMS codes,
 * password reset, avatar upload, a password change that keeps chat working, the settings actions,
 * and server refusals shown as toasts. Each test seeds accounts through the server or the Jobs3
 * helpers, drives screens with type and click, and follows each new screen with next. It then
 * checks both the UI and what the server answers to a direct post. SMS codes come from
 * server.family3.smsCode, so the typed code is exactly what the server expects.
 */
package com.cyvirex.android;

import static com.cyvirex.android.Jobs3.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cyvirex.android.activity.ForgetPasswordActivity;
import com.cyvirex.android.activity.HomeActivity;
import com.cyvirex.android.activity.LoginActivity;
import com.cyvirex.android.activity.LoginEmailActivity;
import com.cyvirex.android.activity.RegisterSecondStepActivity;
import com.cyvirex.android.activity.RegisteredAccountActivity;
import com.cyvirex.android.utils.AppConfig;
import com.cyvirex.android.utils.UserUtils;
import com.cyvirex.stub.StubServer;
import com.easemob.chat.EMChatManager;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The third family's account jobs, each from activity.StartActivity. */
@RunWith(RobolectricTestRunner.class)
public class ThirdAccountTest {
	private StubServer server;

	@Before
	public void setUp() {
		// Reset empties the stub of accounts from earlier tests. The AppConfig tripartite fields
		// are static, so a value left by one test would otherwise carry into the next.
		server = StubServer.start();
		server.reset();
		AppConfig.tripartiteLogin = false;
		AppConfig.tripartiteType = 0;
	}

	@After
	public void tearDown() {
		// These properties are set by the Weibo and update tests. Clearing them keeps later tests
		// on the default path.
		System.clearProperty("sharesdk.SinaWeibo.user");
		System.clearProperty("umeng.update.version");
	}

	/** The guest opens the drawer's settings and is sent to log in. */
	private Activity loginScreen() throws Exception {
		Activity home = launch(null, null);
		assertTrue(home instanceof HomeActivity);
		drawer(home, 5);
		Activity login = next(home);
		assertTrue(login instanceof LoginActivity);
		return login;
	}

	@Test
	public void logInWithMobileAndPassword() throws Exception {
		register(server, "13800000002", "abc123", 1);
		Activity login = loginScreen();
		type(login, R.id.et_username, "13800000002");
		type(login, R.id.et_password, "wrong1");
		click(login, R.id.bt_login);
		// A wrong password keeps the screen open and shows the error. The right one opens home and
		// saves the mobile and user type 1.
		assertEquals("账号或密码错误", text(login, R.id.error_textview));
		type(login, R.id.et_password, "abc123");
		click(login, R.id.bt_login);
		assertTrue(next(login) instanceof HomeActivity);
		assertEquals("13800000002", UserUtils.getMobile(login));
		assertEquals("1", UserUtils.getUserType(login));
	}

	@Test
	public void weiboThenBindPhone() throws Exception {
		// The Weibo login answers with this account id.
		System.setProperty("sharesdk.SinaWeibo.user", "wb42");
		Activity login = loginScreen();
		click(login, R.id.tv_login_sina);
		// confirm accepts the prompt before the third-party login, and settle lets its reply
		// arrive.
		confirm();
		Host.settle(600);
		Activity bind = next(login);
		assertTrue(bind instanceof RegisteredAccountActivity);
		assertEquals("绑定手机号", text(bind, R.id.tv_title_bar_text));
		click(bind, R.id.register_confirm); // nothing typed yet: refused, and the screen isn't blocked
		// The screen's dialog field is read directly, to show that the refused submit left no
		// dialog up.
		assertFalse(((RegisteredAccountActivity) bind).dialog.isShowing());
		Activity home = bindPhone(bind, "13800000003");
		assertTrue(home instanceof HomeActivity);
		assertTrue(post("user/sinaLogin", "sinaId=wb42").contains("10036"));
	}

	@Test
	public void emailThenBindPhone() throws Exception {
		Activity login = loginScreen();
		click(login, R.id.tv_login_email);
		confirm();
		Activity email = next(login);
		assertTrue(email instanceof LoginEmailActivity);
		type(email, R.id.et_emailLogin, "ann@example.com");
		click(email, R.id.btn_login_email);
		// bindPhone runs on the screen the email login opened. Afterwards, a second login tap
		// finishes the email screen.
		assertTrue(bindPhone(next(email), "13800000004") instanceof HomeActivity);
		click(email, R.id.btn_login_email);
		assertTrue(email.isFinishing());
	}

	/**
	 * Fills the bind form in the order it needs: the code can only be typed after the verification
	 * button has asked the server for it, then comes the password, then submit. Returns the screen
	 * that follows.
	 */
	private Activity bindPhone(Activity bind, String mobile) throws Exception {
		type(bind, R.id.register_phone_et, mobile);
		click(bind, R.id.regirst_verCode_btn);
		type(bind, R.id.register_ver_code_et, server.family3.smsCode(mobile));
		type(bind, R.id.register_password_et, "abc123");
		click(bind, R.id.register_confirm);
		return next(bind);
	}

	@Test
	public void registerAsCustomerOrStylistAndReadTerms() throws Exception {
		Activity login = loginScreen();
		click(login, R.id.btn_login_registered_account);
		Activity reg = next(login);
		click(reg, R.id.user_protocol);
		Activity terms = next(reg);
		assertEquals("用户协议", text(terms, R.id.tv_title_bar_text));
		type(reg, R.id.register_phone_et, "13800000005");
		click(reg, R.id.regirst_verCode_btn);
		// A made-up code is refused with a toast before the real one is typed.
		type(reg, R.id.register_ver_code_et, "000000");
		type(reg, R.id.register_password_et, "abc123");
		click(reg, R.id.register_Consumer);
		confirm();
		assertEquals("验证码错误或已过期", toast());
		type(reg, R.id.register_ver_code_et, server.family3.smsCode("13800000005"));
		// Registering as a stylist instead leads to the second profile step and stores user type
		// 2.
		click(reg, R.id.register_Hair_stylist);
		confirm();
		assertTrue(next(reg) instanceof RegisterSecondStepActivity);
		assertEquals("2", UserUtils.getUserType(reg));
	}

	@Test
	public void resetForgottenPassword() throws Exception {
		register(server, "13800000006", "abc123", 1);
		Activity login = loginScreen();
		click(login, R.id.tv_login_forget_password);
		Activity reset = next(login);
		assertTrue(reset instanceof ForgetPasswordActivity);
		type(reset, R.id.reset_phone_et, "13800000006");
		click(reset, R.id.reset_verCode_btn);
		type(reset, R.id.reset_ver_code_et, server.family3.smsCode("13800000006"));
		type(reset, R.id.reset_password_et, "abcdef1234567"); // 13 characters, up to 16 are taken
		type(reset, R.id.reset_confirm_password_et, "abcdef1234567");
		click(reset, R.id.reset_confirm_btn);
		assertTrue(reset.isFinishing());
		// Logging in through the server with the new password shows the reset was stored. 10000 is
		// the code the register reply carries on success in ThirdFamilyStartTest.
		assertTrue(post("user/login", "mobile=13800000006&password=abcdef1234567").contains("10000"));
	}

	@Test
	public void changeAvatarFromAlbumOrCamera() throws Exception {
		register(server, "13800000007", "abc123", 1);
		Activity home = launch("13800000007", "abc123");
		click(home, R.id.rl_hpa_head_layout);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_pick_album).performClick();
		// A real 60×40 PNG on disk lets the crop screen decode the picked file.
		File png = File.createTempFile("pick", ".png");
		ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", png);
		ShadowActivity shadow = shadowOf(home);
		// Answers the intent home started for the album pick with the file's URI.
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(png)));
		Activity crop = next(home);
		click(crop, R.id.Button_crop);
		assertTrue(crop.isFinishing());
		// Robolectric drives no lifecycle on its own, so home is resumed by hand after the crop
		// screen finishes. The upload toast follows that resume.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
		Host.settle(800);
		assertEquals("上传用户头像成功", toast());
		String first = logo(home);
		assertTrue(first.endsWith(".jpg"));
		click(home, R.id.rl_hpa_head_layout);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_pick_camera).performClick();
		Bitmap shot = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
		// The camera route is answered twice with the same bitmap: first the capture, then the
		// request that the capture started.
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("data", shot));
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("data", shot));
		Host.settle(800);
		// The new logo differs from the album one, read back from the server.
		assertTrue(!first.equals(logo(home)));
	}

	/**
	 * Reads result.logo from the server's hairdresser/detail reply for the signed-in user's id.
	 */
	private static String logo(Activity a) throws Exception {
		return JsonParser.parseString(post("hairdresser/detail", "userId=" + UserUtils.getUserId(a))).getAsJsonObject()
				.getAsJsonObject("result").get("logo").getAsString();
	}

	@Test
	public void changePassword() throws Exception {
		register(server, "13800000008", "abc123", 1);
		// The account also gets a chat registration, so the later message has somewhere to go.
		post("chat/register", "username=13800000008&password=abc123");
		Activity home = launch("13800000008", "abc123");
		drawer(home, 2);
		Activity mine = next(home);
		click(mine, R.id.rl_mine_alter_pwd);
		Activity change = next(mine);
		// A wrong old password is refused with a toast, and the screen stays open.
		type(change, R.id.edit_old_pwd, "xyz789");
		type(change, R.id.edit_new_pwd, "new456");
		type(change, R.id.edit_ensure_pwd, "new456");
		click(change, R.id.btn_Confirmation_update);
		assertEquals("原密码错误", toast());
		type(change, R.id.edit_old_pwd, "abc123");
		click(change, R.id.btn_Confirmation_update);
		assertTrue(change.isFinishing());
		assertTrue(post("user/login", "mobile=13800000008&password=new456").contains("10000"));
		Host.settle(1000); // the app logs into chat again, with the new password
		post("chat/register", "username=13900000019&password=abc123");
		// The regex replaces the whole login reply with the value of result, which is then used as
		// the chat token. For example, {"code":1,"result":"t1"} becomes t1.
		String chat = post("chat/login", "username=13900000019&password=abc123").replaceAll(".*\"result\":\"([^\"]+)\".*", "$1");
		// Another chat user sends one message. Once the poll interval has passed, the app counts
		// exactly one unread, so it signed into chat with the new password.
		post("chat/send", "token=" + chat + "&to=13800000008&text=hi");
		Host.advance(5000); // its poll comes due
		Host.settle(1000);
		assertEquals("chat still reaches the app", 1, EMChatManager.getInstance().getUnreadMsgsCount());
	}

	@Test
	public void settingsFeedbackUpdateLogoutExit() throws Exception {
		register(server, "13800000009", "abc123", 1);
		Activity home = launch("13800000009", "abc123");
		drawer(home, 5);
		Activity set = next(home);
		click(set, R.id.layout_set_feedback);
		// The feedback dialog's custom view is the EditText that takes the message.
		AlertDialog fb = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(fb).getView()).setText("more stylists please");
		fb.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.settle(100);
		assertEquals("感谢您的反馈", toast());
		System.setProperty("umeng.update.version", "99.0");
		click(set, R.id.layout_set_update);
		// With the version property set high, the update check toasts that an update exists.
		assertEquals("has update", toast());
		click(set, R.id.btn_set_exit);
		Dialog exit = ShadowDialog.getLatestDialog();
		// The exit dialog's left button closes it without leaving.
		exit.findViewById(R.id.btn_tips_left).performClick();
		assertTrue(!exit.isShowing());
		// After confirming, logout opens login, finishes home and sets the saved mobile to the
		// empty string.
		click(set, R.id.layout_set_logout);
		confirm();
		assertTrue(next(set) instanceof LoginActivity);
		assertTrue(home.isFinishing());
		assertEquals("", UserUtils.getMobile(set));
	}

	@Test
	public void serverRefusalsReachTheUser() throws Exception {
		register(server, "13800000010", "abc123", 1);
		Activity login = loginScreen();
		click(login, R.id.tv_login_forget_password);
		Activity reset = next(login);
		// An unregistered number gets the server's refusal as a toast, even with a code that was
		// never requested.
		type(reset, R.id.reset_phone_et, "13800000099");
		type(reset, R.id.reset_ver_code_et, "123456");
		type(reset, R.id.reset_password_et, "abcdef1234567"); // 13 characters, up to 16 are taken
		type(reset, R.id.reset_confirm_password_et, "abcdef1234567");
		click(reset, R.id.reset_confirm_btn);
		assertEquals("该手机号未注册", toast());
		// The login screen the reset was opened from is still there, so registration starts from
		// it.
		click(login, R.id.btn_login_registered_account);
		Activity reg = next(login);
		type(reg, R.id.register_phone_et, "13800000010");
		type(reg, R.id.register_ver_code_et, "123456");
		type(reg, R.id.register_password_et, "abc123");
		click(reg, R.id.register_Consumer);
		confirm();
		assertEquals("该手机号已注册", toast());
	}
}
