package com.cyvirex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.cyvirex.android.utils.cache.MemberCache;
import com.cyvirex.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Logs a phone in through LoginActivity as a user does: get code, type it, log in. */
final class Accounts {
	private Accounts() {
	}

	/** The program's start: splash, then the home screen it opens. */
	static Activity home() throws Exception {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Host.settle(300);
		Host.advance(1500);
		Activity main = Host.start(shadowOf(splash).getNextStartedActivity());
		Host.settle(500);
		return main;
	}

	/** The screen a click opened (started through the host). */
	static Activity opened(Activity from, int clicked) throws Exception {
		from.findViewById(clicked).performClick();
		return Host.start(shadowOf(from).getNextStartedActivity());
	}

	/** Hands a screen's result back to the one that asked for it, as the system does on finish. */
	static void back(Activity caller, Activity callee) {
		shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(),
				shadowOf(callee).getResultIntent());
	}

	/** The screen comes to the front again (after the one it opened closed). */
	static void resume(Activity activity) {
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
	}

	/** Lets server replies land until the condition holds (at most 5 s of wall time). */
	static void until(java.util.function.BooleanSupplier done) {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Host.settle(50);
		}
	}

	/** Starts LoginActivity with extra "type", asks for a code and types it (returns the screen). */
	static Activity codeTyped(StubServer server, String type, String mobile) {
		Activity login = Robolectric.buildActivity(LoginActivity.class,
				new Intent().putExtra("type", type)).setup().get();
		((EditText) login.findViewById(R.id.login_et_phone)).setText(mobile);
		login.findViewById(R.id.login_bt_getVerificationCode).performClick();
		until(() -> server.smsCode(mobile) != null);
		Host.settle(300); // the reply lands after the code is made
		((EditText) login.findViewById(R.id.login_et_verificationCode)).setText(server.smsCode(mobile));
		return login;
	}

	/** Logs in a phone (a new one as {@code choice} "1" 顾客 / "2" 发型师); returns the token. */
	static String login(StubServer server, String mobile, String choice) {
		Activity login = codeTyped(server, "", mobile);
		login.findViewById(R.id.login_bt_login).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		if (popup != null && popup.isShowing()) {
			popup.getContentView().findViewById("2".equals(choice) ? R.id.pop_select_fxs : R.id.pop_select_gk)
					.performClick();
		}
		until(() -> login.isFinishing());
		return MemberCache.getInstance().getToken();
	}
}
