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
