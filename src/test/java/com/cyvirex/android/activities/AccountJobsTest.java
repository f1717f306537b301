/*
 * Exercises account, profile and settings flows by clicking through real screens while a stub
 * server answers every request. Each test starts the stub, resets its seed data and logs out the
 * shared UserSession, then usually creates its own member with signUp. Network replies arrive only
 * while Host.settle runs, so every click that sends a request is followed by a settle or an until
 * loop before assertions. Results between screens are not delivered automatically: open starts a
 * screen from an intent, and back hands a finished screen's result to the screen that asked for
 * it.
 */
package com.cyvirex.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.cyvirex.android.Host;
import com.cyvirex.android.R;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.controller.BindController;
import com.cyvirex.android.controller.LoginEmailController;
import com.cyvirex.android.controller.RegisterController;
import com.cyvirex.android.controller.RequestCallback;
import com.cyvirex.android.controller.RequestResult;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.model.MmdAppWeiboMember;
import com.cyvirex.android.util.ImageUrlUtil;
import com.cyvirex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/** The second family's account, profile and settings jobs, through its screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	/**
	 * One stub server per test, reset in setUp so every test begins from the same seed data.
	 */
	private StubServer server;

	@Before
	public void setUp() {
		server = StubServer.start();
		server.reset();
		// UserSession is a single shared instance, so logging out here keeps one test's member
		// from leaking into the next.
		UserSession.getInstance().logout();
	}

	/** Starts what an intent names (an action resolves through the manifest). */
	static Activity open(Intent intent) throws Exception {
		// An intent built from an action alone has no component; resolving it through the package
		// manager picks the manifest's activity, as with the profile action used below.
		if (intent.getComponent() == null) {
			intent.setComponent(intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
		}
		return Host.start(intent);
	}

	/** The screen's result goes back to the screen that asked for it. */
	static void back(Activity caller, Activity callee) {
		// Robolectric does not route results between separately started activities, so the
		// callee's code and data are handed to the caller, matched to the request by the callee's
		// starting intent.
		shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
	}

	/**
	 * Forms repeat one layout per field with the same edit id inside, so the edit is looked up
	 * within its frame.
	 */
	static void type(Activity a, int frame, int edit, String text) {
		((EditText) a.findViewById(frame).findViewById(edit)).setText(text);
	}

	/** A new member signs up by e-mail (password "secret1") and is the session's. */
	static MmdAppMember signUp(String name, int memberType) {
		// The callback ignores the reply; success is seen instead when the session becomes logged
		// in.
		RegisterController register = new RegisterController(new RequestCallback() {
			@Override
			public void onRequestSuccess(String tag, RequestResult result) {
			}
		});
		register.getMember().setUserName(name);
		register.getMember().setEmail(name + "@example.com");
		register.getMember().setPassword("secret1");
		register.getMember().setMemberType(memberType);
		register.register(null);
		// If registration fails, until simply gives up after its time limit, so the failure
		// surfaces in later assertions rather than here.
		until(() -> UserSession.getInstance().isLoggedIn());
		return UserSession.getInstance().getMember();
	}

	/** Lets server replies land until the condition holds (at most 5 s). */
	static void until(java.util.function.BooleanSupplier done) {
		// At most 50 rounds of 100 ms gives the 5 s limit; the condition is checked before each
		// settle, so an already true condition costs no waiting.
		for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
			Host.settle(100);
		}
	}

	/** The avatar button's chooser, the gallery's picture, the crop screen: the crop comes back. */
	static void pickAvatar(Activity screen, int avatarId) throws Exception {
		screen.findViewById(avatarId).performClick();
		// Item 0 of the chooser is the gallery, which must ask for a picture with ACTION_PICK.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "me.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// A real 600 by 400 PNG is written so the crop screen and the later upload work on
			// actual image bytes.
			Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The picked file goes back to the screen first, because the screen starts the crop only
		// in reply to that result.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		Activity crop = Host.start(shadowOf(screen).getNextStartedActivity());
		crop.findViewById(R.id.crop_ok).performClick();
		// The crop's result is forwarded so the screen receives the cropped avatar.
		back(screen, crop);
	}

	@Test
	public void weiboSignInOfANewAccountFinishesTheProfileThenSignsStraightIn() throws Exception {
		Activity login = Robolectric.buildActivity(LoginManagerActivity.class).setup().get();
		login.findViewById(R.id.weibo_login_image_view).performClick();
		Host.settle(500);
		// An unknown third-party account does not sign in yet; the login screen waits for the
		// registration it started.
		assertFalse("waits for the registration", login.isFinishing());
		Intent register = shadowOf(login).getNextStartedActivity();
		// A copy of the started intent is opened, and that intent is still needed below to route
		// the form's result back.
		Activity form = open(new Intent(register));
		Host.settle(100);
		((EditText) form.findViewById(R.id.name)).setText("微博用户");
		form.findViewById(R.id.member_type).performClick();
		form.findViewById(R.id.qq_notice).performClick();
		Host.settle(500);
		assertTrue(form.isFinishing());
		// The new account is bound to the third-party sign-in, with the same value the settings
		// binding test expects.
		assertEquals(2, UserSession.getInstance().getMember().getBind3rd());
		shadowOf(login).receiveResult(register, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		assertTrue(login.isFinishing());
		assertEquals("com.cyvirex.android.Login", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());

		UserSession.getInstance().logout();
		// Signing in again with the now-registered account skips the form and fills the session
		// directly.
		Activity again = Robolectric.buildActivity(LoginManagerActivity.class).setup().get();
		again.findViewById(R.id.weibo_login_image_view).performClick();
		Host.settle(500);
		assertEquals("微博用户", UserSession.getInstance().getMember().getUserName());
		assertEquals("com.cyvirex.android.Login", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
	}

	@Test
	public void emailSignInAndAForgottenPasswordReplacesTheOldOne() {
		LoginEmailActivity login = Robolectric.buildActivity(LoginEmailActivity.class).setup().get();
		((EditText) login.findViewById(R.id.account_edit_text)).setText("ajie@example.com");
		((EditText) login.findViewById(R.id.password_edit_text)).setText("123456");
		login.findViewById(R.id.text_view).performClick();
		// Waits only until the screen finishes, instead of a fixed settle.
		until(() -> login.isFinishing());
		assertTrue(login.isFinishing());
		assertEquals("阿杰", UserSession.getInstance().getMember().getUserName());

		UserSession.getInstance().logout();
		// The reset replaces the seeded password, so signing in with the old one leaves the screen
		// open and the session empty.
		LoginEmailActivity forgot = Robolectric.buildActivity(LoginEmailActivity.class).setup().get();
		forgot.findViewById(R.id.forget_password_text_view).performClick();
		Host.settle(400);
		assertEquals("请登录邮箱查看", ShadowToast.getTextOfLatestToast());
		((EditText) forgot.findViewById(R.id.password_edit_text)).setText("123456");
		forgot.findViewById(R.id.text_view).performClick();
		Host.settle(400);
		assertFalse(forgot.isFinishing());
		assertFalse(UserSession.getInstance().isLoggedIn());
	}

	@Test
	public void emailSignUpUploadsTheCroppedAvatar() throws Exception {
		RegisterEmailActivity form = Robolectric.buildActivity(RegisterEmailActivity.class).setup().get();
		pickAvatar(form, R.id.avatar);
		// The form's edit fields are set directly, without typing into the layout.
		form.emailEdit.setText("mei@example.com");
		form.passwordEdit.setText("secret1");
		form.userNameEdit.setText("小美");
		form.maleCheckBox.setChecked(true);
		form.findViewById(R.id.registerButton).performClick();
		Host.settle(800);
		assertTrue(form.isFinishing());
		String avatar = UserSession.getInstance().getMember().getAvatarId();
		// More than 1000 bytes at the avatar URL shows the uploaded crop is served back, not an
		// empty reply.
		assertTrue(fetch(ImageUrlUtil.getImageUrl(avatar, 1)).length > 1000);
	}

	@Test
	public void aStylistAppliesWithTheCityPickedFromTheLists() throws Exception {
		signUp("托尼", 2);
		LoginManagerActivity login = Robolectric.buildActivity(LoginManagerActivity.class).setup().get();
		// Fakes the login result that makes the login manager start the stylist confirmation
		// screen.
		shadowOf(login).callOnActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("INTENT_TAG_LOGIN_RESULT", 3));
		RegisterStylistConfirmActivity apply = (RegisterStylistConfirmActivity) open(shadowOf(login).getNextStartedActivity());
		apply.cityEdit.performClick();
		// The city comes from three nested list dialogs, and the first entry is taken at each
		// level.
		for (int level = 0; level < 3; level++) {
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		}
		assertTrue(apply.cityEdit.getText().length() > 0);
		type(apply, R.id.salonFrameLayout, R.id.infoEditText, "托尼造型");
		type(apply, R.id.addressFrameLayout, R.id.infoEditText, "人民路8号");
		type(apply, R.id.stylistMobileFrameLayout, R.id.infoEditText, "13800000001");
		type(apply, R.id.tellFrameLayout, R.id.infoEditText, "021-63510001"); // a landline with its area code
		apply.findViewById(R.id.submitButton).performClick();
		Host.settle(400);
		assertTrue(apply.isFinishing());
		MmdAppMember me = UserSession.getInstance().getMember();
		assertEquals("托尼造型", me.getSalonName());
		// A positive city id shows the picked city reached the saved member.
		assertTrue(me.getCityId() > 0);
	}

	@Test
	public void aMobileIsBoundWithTheCodeTheServerSent() {
		signUp("阿明", 1);
		RegisterBindMobileActivity bind = Robolectric.buildActivity(RegisterBindMobileActivity.class).setup().get();
		type(bind, R.id.mobileFrameLayout, R.id.infoEditText, "13900000001");
		bind.findViewById(R.id.sendVerifyCodeLayout).findViewById(R.id.submitButton).performClick();
		Host.settle(400);
		// Picks a code that is sure to differ from the one sent: if the server sent "0000" the
		// test types "1111", otherwise "0000".
		type(bind, R.id.codeFrameLayout, R.id.infoEditText, "0000".equals(server.smsCode("13900000001")) ? "1111" : "0000");
		bind.findViewById(R.id.submitLayout).findViewById(R.id.submitButton).performClick();
		Host.settle(400);
		// The mismatched code must keep the screen open, and only the real code below binds.
		assertFalse(bind.isFinishing()); // a wrong code binds nothing
		type(bind, R.id.codeFrameLayout, R.id.infoEditText, server.smsCode("13900000001"));
		bind.findViewById(R.id.submitLayout).findViewById(R.id.submitButton).performClick();
		Host.settle(400);
		assertTrue(bind.isFinishing());
		assertEquals("13900000001", UserSession.getInstance().getMember().getMobile());
		assertEquals(1, UserSession.getInstance().getMember().getIsBindMobile());
	}

	@Test
	public void thePasswordIsChangedFromTheSettingsOnlyWithTheRightOldOne() throws Exception {
		signUp("阿强", 1);
		Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.tv_setting_row_1).performClick();
		ModifyPasswrodActivity modify = (ModifyPasswrodActivity) Host.start(shadowOf(settings).getNextStartedActivity());
		modify.oldPasswordEdit.setText("wrong1");
		modify.newPasswordEdit.setText("secret2");
		modify.confirmPasswordEdit.setText("secret2");
		modify.findViewById(R.id.modify_password_commit).performClick();
		Host.settle(400);
		// A wrong old password keeps the screen open; the same new password then succeeds with the
		// right old one.
		assertFalse(modify.isFinishing());
		modify.oldPasswordEdit.setText("secret1");
		modify.findViewById(R.id.modify_password_commit).performClick();
		Host.settle(400);
		assertTrue(modify.isFinishing());

		// A one-element array lets the anonymous callback record the reply tag.
		final String[] heard = new String[1];
		LoginEmailController login = new LoginEmailController(new RequestCallback() {
			@Override
			public void onRequestSuccess(String tag, RequestResult result) {
				heard[0] = tag;
			}
		});
		// The address follows signUp's pattern of name plus "@example.com".
		login.setEmail("阿强@example.com");
		login.loginWithPassword("secret2");
		Host.settle(400);
		// Hearing the login request's tag proves the new password now signs in.
		assertEquals("kLoginRequestTag", heard[0]);
	}

	@Test
	public void theProfileIsSavedWithANewAvatarAndCity() throws Exception {
		signUp("阿花", 1);
		ModifyUserInformationActivity edit = (ModifyUserInformationActivity) open(new Intent("com.cyvirex.android.UserProfile"));
		pickAvatar(edit, R.id.amui_avatar);
		pickCity(edit);
		((EditText) edit.findViewById(R.id.amui_sign_text)).setText("爱短发");
		// The save button is a label nested inside the submit frame, so that inner view is
		// clicked.
		edit.findViewById(R.id.amui_submit).findViewById(R.id.green_btn_label).performClick();
		Host.settle(800);
		assertTrue(edit.isFinishing());
		MmdAppMember me = UserSession.getInstance().getMember();
		assertEquals("爱短发", me.getSignText());
		assertTrue(me.getAreaId() > 0);
		assertNotNull(me.getAvatarId());
	}

	private static void pickCity(ModifyUserInformationActivity edit) throws Exception {
		edit.cityView.performClick();
		Activity picker = Host.start(shadowOf(edit).getNextStartedActivity());
		ListView list = (ListView) picker.findViewById(R.id.city_list);
		// Up to three levels are picked, stopping early if the picker finishes after fewer.
		for (int level = 0; level < 3 && !picker.isFinishing(); level++) {
			list.performItemClick(null, 0, 0);
		}
		// The picker's result goes back to the profile screen, which fills its city from it.
		back(edit, picker);
	}

	@Test
	public void aStylistsSalonNameAndAddressAreSavedFromTheProfile() throws Exception {
		signUp("阿伟", 2);
		ModifyUserInformationActivity edit = (ModifyUserInformationActivity) open(new Intent("com.cyvirex.android.UserProfile"));
		pickCity(edit);
		((EditText) edit.findViewById(R.id.amui_sign_text)).setText("剪短发");
		type(edit, R.id.maui_team_input_salon_name, R.id.boii_input_text_value, "阿伟造型");
		type(edit, R.id.maui_team_input_salon_address, R.id.boii_input_text_value, "人民路9号");
		edit.findViewById(R.id.amui_submit).findViewById(R.id.green_btn_label).performClick();
		Host.settle(800);
		assertTrue(edit.isFinishing());
		MmdAppMember me = UserSession.getInstance().getMember();
		assertEquals("阿伟造型", me.getSalonName());
		assertEquals("人民路9号", me.getSalonAddress());
	}

	@Test
	public void theNameCardAsksForTheHairTraitsAndSavesThem() throws Exception {
		signUp("阿兰", 1);
		Host.start(new Intent(RuntimeEnvironment.getApplication(), TwitterListWaterFallActivity.class));
		AlertDialog card = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(card.isShowing());
		card.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("请选择脸型、发量和发质", ShadowToast.getTextOfLatestToast());
		// Walks up from the radio button with id 8 to its group and then to the container holding
		// the three groups.
		android.view.ViewGroup groups = (android.view.ViewGroup) ((RadioGroup) card.findViewById(8).getParent()).getParent();
		for (int i = 0; i < 3; i++) {
			((RadioGroup) groups.getChildAt(i)).check(i == 1 ? 2 : 8);
		}
		card.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.settle(400);
		assertTrue(UserSession.getInstance().getMember().isSetNameCard());
		assertEquals(2, UserSession.getInstance().getMember().getHairVolume());
	}

	@Test
	public void settingsBindWeiboCheckTheVersionAndClearTheCache() throws Exception {
		signUp("阿亮", 1);
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// This row binds the member's third-party account, with a toast and the bind value to
		// check.
		settings.findViewById(R.id.iv_setting_row_5).performClick();
		Host.settle(500);
		assertEquals("绑定成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(2, UserSession.getInstance().getMember().getBind3rd());

		EditText version = (EditText) settings.findViewById(R.id.fl_setting_version).findViewById(R.id.et_setting_content);
		version.performClick();
		Host.settle(400);
		assertEquals("当前已经是最新版本！", ShadowToast.getTextOfLatestToast());
		// Publishing a newer version on the stub makes the second check show an update dialog with
		// its notes.
		server.publishVersion("2.0.10", null, "修复若干问题");
		version.performClick();
		Host.settle(400);
		assertTrue(Host.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("修复若干问题"));

		File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.img");
		// Creating an empty file gives the cache clearing something to delete.
		new FileOutputStream(cached).close();
		settings.findViewById(R.id.fl_setting_cacheSize).findViewById(R.id.et_setting_content).performClick();
		Host.settle(300);
		assertFalse(cached.exists());
		assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingsSendFeedbackShowRecommendationsAndLogOut() throws Exception {
		signUp("阿峰", 1);
		// Supplies two comma-separated names that the recommendations screen is later expected to
		// list.
		System.setProperty("umeng.recommend", "剪影相机,发型日历");
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.tv_setting_row_8).performClick();
		Activity feedback = Host.start(shadowOf(settings).getNextStartedActivity());
		((EditText) feedback.findViewById(R.id.feed_back_content)).setText("希望加个夜间模式");
		feedback.findViewById(R.id.text_button).performClick();
		Host.settle(400);
		assertTrue(feedback.isFinishing());

		settings.findViewById(R.id.tv_setting_row_4).performClick();
		Activity apps = Host.start(shadowOf(settings).getNextStartedActivity());
		assertTrue(Host.texts(apps).contains("发型日历"));

		settings.findViewById(R.id.tv_setting_row_9).performClick(); // 关于
		// The about screen gets its page through a "url" extra, which is fetched and checked for
		// the heading.
		String about = shadowOf(settings).getNextStartedActivity().getStringExtra("url");
		assertTrue(new String(fetch(about), "UTF-8").contains("<h1>关于我们</h1>"));

		// This row logs out and closes the settings screen.
		settings.findViewById(R.id.tv_setting_row_2).performClick();
		assertFalse(UserSession.getInstance().isLoggedIn());
		assertTrue(settings.isFinishing());
	}

	@Test
	public void myQrCodeIsTheServersPictureAndIsShared() throws Exception {
		signUp("阿青", 1);
		Activity qr = Robolectric.buildActivity(DimensionalInforationActivity.class).setup().get();
		String url = ImageUrlUtil.toUrl(UserSession.getInstance().getMember().getTwoDimensional());
		byte[] png = fetch(url);
		// A PNG file's signature begins with one byte and then "PNG", so byte 1 being 'P' shows a
		// PNG picture came back.
		assertEquals('P', png[1]);
		assertTrue(Host.texts(qr).contains("阿青"));
		qr.findViewById(R.id.text_button).performClick();
		Intent chooser = shadowOf(qr).getNextStartedActivity();
		// The share chooser wraps the real send intent in EXTRA_INTENT, and its text must end with
		// the picture's URL.
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.endsWith(url));
	}

	@Test
	public void aMobileOrAccountOfAnotherMemberAndAnUnknownMailAreRefused() {
		final java.util.List<String> heard = new java.util.ArrayList<String>();
		RequestCallback screen = new RequestCallback() {
			@Override
			public void onRequestSuccess(String tag, RequestResult result) {
				heard.add("ok");
			}

			@Override
			public void onRequestFailed(Exception e, String tag, RequestResult result) {
				// Failures record the exception message, so the list below shows each refusal's
				// text in order.
				heard.add(e.getMessage());
			}
		};
		MmdAppWeiboMember qq = new MmdAppWeiboMember();
		qq.setWeiboType(2);
		qq.setQqOpenId("QQ42");
		for (String name : new String[] {"阿甲", "阿乙"}) {
			// Logging out first matters, because signUp waits until the session is logged in and
			// would otherwise return at once with the previous member.
			UserSession.getInstance().logout();
			signUp(name, 1);
			BindController bind = new BindController(screen);
			bind.sendVerifyCode("13700000001", 0);
			Host.settle(300);
			bind.bindMobile("13700000001", server.smsCode("13700000001"));
			Host.settle(300);
			bind.bind3rd(qq);
			Host.settle(300);
		}
		new BindController(screen).forgetPassword("nobody@example.com");
		Host.settle(300);
		// The first member's code, mobile and account binding give three "ok"; the second's code
		// gives the fourth, then the taken mobile, the taken account and the unknown mail are
		// refused.
		assertEquals("[ok, ok, ok, ok, 该手机号已被绑定, 该账号已绑定其他用户, 该邮箱尚未注册]", heard.toString());
	}

	static byte[] fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			// Reads the whole response into memory.
			return in.readAllBytes();
		}
	}
}
