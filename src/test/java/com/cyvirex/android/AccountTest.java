/*
 * Robolectric tests that drive the login, registration and forgotten-password screens against the
 * StubServer, then check the cached member, toasts, broadcasts and finishing screens. setUp
 * restarts the server's data and logs out the cached member, so each test starts signed out.
 * Accounts and Host supply the shared moves and the clock and network waits.
 */
package com.cyvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cyvirex.android.utils.cache.MemberCache;
import com.cyvirex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Log in (SMS code, Weibo), register, forgotten password, token check. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = StubServer.start();
		server.reset();
		MemberCache.getInstance().resetCurrentMember();
	}

	/**
	 * Collects the actions of the broadcasts the app sent, in order.
	 */
	private static List<String> broadcasts() {
		List<String> out = new ArrayList<String>();
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			out.add(i.getAction());
		}
		return out;
	}

	@Test
	public void knownPhoneLogsInWithSmsCodeAndIsKeptAndBroadcast() {
		Activity login = Accounts.codeTyped(server, "", "13900000006");
		login.findViewById(R.id.login_bt_login).performClick();
		// Polls up to 100 times for the server reply that closes the screen.
		Accounts.until(() -> login.isFinishing());
		assertEquals("1", MemberCache.getInstance().getcurrentMember().getType());
		assertEquals("小王", MemberCache.getInstance().getcurrentMember().getNickname());
		assertTrue(broadcasts().contains("com.nan37.android.Login"));
		assertTrue(login.isFinishing());
		// The push client id of this device must have reached the server as part of logging in.
		assertTrue(server.knowsClientId(com.igexin.sdk.PushManager.getInstance().getClientid(login)));
		// Reopening the login screen shows the last phone number, which proves the login was kept.
		Activity again = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("type", "")).setup().get();
		assertEquals("13900000006", ((EditText) again.findViewById(R.id.login_et_phone)).getText().toString());
	}

	@Test
	public void newPhoneChoosesStylistOrCustomer() {
		// Unknown phones get a role choice: "2" (stylist) gives type 2 and "1" gives type 1. The
		// logout in between makes the second login start fresh.
		Accounts.login(server, "13700000001", "2");
		assertEquals(2, MemberCache.getInstance().getCurrentMemberType());
		MemberCache.getInstance().resetCurrentMember();
		Accounts.login(server, "13700000002", "1");
		assertEquals(1, MemberCache.getInstance().getCurrentMemberType());
	}

	@Test
	public void openedForStylistsLogsInAsStylist() {
		// A login screen opened with type "fxs" shows no choice popup, yet the new member is still
		// type 2.
		Activity login = Accounts.codeTyped(server, "fxs", "13700000003");
		login.findViewById(R.id.login_bt_login).performClick();
		Host.settle(600);
		assertEquals(2, MemberCache.getInstance().getCurrentMemberType());
	}

	@Test
	public void emptyOrWrongCodeShowsMessageAndStaysLoggedOut() {
		Activity login = Accounts.codeTyped(server, "", "13900000006");
		((EditText) login.findViewById(R.id.login_et_verificationCode)).setText("");
		login.findViewById(R.id.login_bt_login).performClick();
		// Read straight after the click with no settle, so the empty code is caught before any
		// request is sent.
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.login_et_verificationCode)).setText("000000".equals(server.smsCode("13900000006")) ? "111111" : "000000");
		login.findViewById(R.id.login_bt_login).performClick();
		Host.settle(600);
		assertFalse(MemberCache.getInstance().isLoginMember());
		assertFalse(login.isFinishing());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("验证码"));
	}

	@Test
	public void weiboLogsInTheWeiboAccount() {
		Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("type", "")).setup().get();
		login.findViewById(R.id.login_bt_sinalogin).performClick();
		Host.settle(600);
		assertTrue(MemberCache.getInstance().isLoginMember());
		// A Weibo login with no phone gets a nickname that starts with "微博用户".
		assertTrue(MemberCache.getInstance().getcurrentMember().getNickname().startsWith("微博用户"));
		assertTrue(broadcasts().contains("com.nan37.android.Login"));
		assertTrue(login.isFinishing());
	}

	@Test
	public void registerWithSmsCode() {
		Activity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		((EditText) regist.findViewById(R.id.regist_et_phone)).setText("13700000004");
		regist.findViewById(R.id.regist_bt_getVerificationCode).performClick();
		Host.settle(600);
		((EditText) regist.findViewById(R.id.regist_et_verificationCode)).setText(server.smsCode("13700000004"));
		regist.findViewById(R.id.regist_bt_sure).performClick();
		// Finishing registration opens the role popup, and choosing the stylist there sets type 2.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.pop_select_fxs).performClick();
		Host.settle(600);
		assertTrue(regist.isFinishing());
		assertEquals("13700000004", MemberCache.getInstance().getcurrentMember().getMobile());
		assertEquals(2, MemberCache.getInstance().getCurrentMemberType());
	}

	@Test
	public void registeredPhoneGetsNoNewCode() {
		Activity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		((EditText) regist.findViewById(R.id.regist_et_phone)).setText("13900000006");
		regist.findViewById(R.id.regist_bt_getVerificationCode).performClick();
		Host.settle(600);
		assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
		// A phone that is already registered is refused before any SMS goes out, so the server
		// holds no code for it.
		assertNull(server.smsCode("13900000006"));
	}

	@Test
	public void forgottenPasswordSendsASms() {
		Activity forgot = Robolectric.buildActivity(ForgetPassworldActivity.class).setup().get();
		((EditText) forgot.findViewById(R.id.forgot_et_phone)).setText("13900000006");
		forgot.findViewById(R.id.forgot_bt_sure).performClick();
		Host.settle(600);
		assertEquals("请注意查收短信", ShadowToast.getTextOfLatestToast());
		assertTrue(server.smsCode("13900000006") != null);
		assertTrue(forgot.isFinishing());
	}

	/**
	 * Starts the app as a user does: the splash screen, 1500 ms of clock, then the screen the
	 * splash launched.
	 */
	private static Activity main() throws Exception {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Host.settle(300);
		Host.advance(1500);
		Activity main = Host.start(shadowOf(splash).getNextStartedActivity());
		Host.settle(800);
		return main;
	}

	@Test
	public void mainKeepsValidTokenAndSendsExpiredOneToLogin() throws Exception {
		// The first pass logs in and expects main to keep the token and open nothing else.
		String token = Accounts.login(server, "13900000006", "1");
		Activity main = main();
		assertEquals(token, MemberCache.getInstance().getToken());
		assertNull(shadowOf(main).getNextStartedActivity());

		// Once the server no longer accepts the phone's tokens, the next start logs out,
		// broadcasts Logout, shows the expiry toast and opens LoginActivity with an empty type.
		server.expireTokens("13900000006");
		main = main();
		assertEquals("用户信息已过期，请重新登录", ShadowToast.getTextOfLatestToast());
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("", next.getStringExtra("type"));
		assertFalse(MemberCache.getInstance().isLoginMember());
		assertTrue(broadcasts().contains("com.nan37.android.Logout"));
	}
}
