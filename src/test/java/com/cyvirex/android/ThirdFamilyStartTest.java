/*
 * Checks what StartActivity does at launch against a StubServer. It logs in with the saved account
 * or as a guest, stores the located city, and after its delay opens the guide, home, or the
 * stylist profile step. start builds the screen and moves the clock past the delay, and nextScreen
 * reads which activity it started. The guide test also checks that, once the guide has been
 * passed, a later start goes straight to home.
 */
package com.cyvirex.android;

import static com.cyvirex.android.Jobs3.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cyvirex.android.activity.GuideActivity;
import com.cyvirex.android.activity.HomeActivity;
import com.cyvirex.android.activity.RegisterSecondStepActivity;
import com.cyvirex.android.activity.StartActivity;
import com.cyvirex.android.utils.UserUtils;
import com.cyvirex.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The third family's start (activity.StartActivity) and its first-run guide. */
@RunWith(RobolectricTestRunner.class)
public class ThirdFamilyStartTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = StubServer.start();
		server.reset();
	}

	@After
	public void tearDown() {
		// Set only by the failed-location test.
		System.clearProperty("baidu.location");
	}

	/** Starts StartActivity, lets its 3 s delay pass and the login and location replies land. */
	private Activity start() {
		Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Host.advance(3000);
		Host.settle(1500);
		return start;
	}

	private static String nextScreen(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		// Returns null when the screen started nothing, as when the server is unreachable.
		return next == null ? null : next.getComponent().getClassName();
	}


	@Test
	public void firstLaunchLogsInAsGuestLocatesAndShowsGuide() {
		Activity first = start();
		assertEquals(GuideActivity.class.getName(), nextScreen(first));
		assertTrue(first.isFinishing());
		// With nothing saved, the app signs in as the guest number and stores a token, the located
		// city code and the longitude.
		assertEquals("13000000000", UserUtils.getMobile(first));
		assertFalse(UserUtils.getToken(first).isEmpty());
		assertEquals("3101", UserUtils.getSharedPreferences(first, "mLocationCityCode"));
		assertEquals("121.4737", UserUtils.getSharedPreferences(first, "mLocationLongitude"));
	}

	@Test
	public void guideHasThreePagesAndItsLastButtonOpensHomeForGood() {
		Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		// Index 2 is the last of the three pages, where the button is checked as shown.
		pager.setCurrentItem(2);
		Host.settle(100);
		View button = guide.findViewById(R.id.immediate_experience);
		assertTrue(button.isShown());
		button.performClick();
		assertEquals(HomeActivity.class.getName(), nextScreen(guide));
		assertTrue(guide.isFinishing());
		// A new start after the guide goes to home, so the guide is shown only once.
		assertEquals(HomeActivity.class.getName(), nextScreen(start()));
	}

	@Test
	public void wrongSavedPasswordFallsBackToGuest() {
		// Built without setup, the guide only serves as a Context for writing the saved login.
		Activity any = Robolectric.buildActivity(GuideActivity.class).get();
		UserUtils.setLoginInfo(any, "13000000000", "wrong");
		Activity start = start();
		assertTrue(start.isFinishing());
		// The saved wrong password is replaced by the guest one, and a token is still obtained.
		assertEquals("GUEST_PASSWORD_PLACEHOLDER", UserUtils.getUserpwd(start));
		assertFalse(UserUtils.getToken(start).isEmpty());
	}

	@Test
	public void unfinishedStylistGoesToProfileCompletion() throws Exception {
		// The stylist is registered directly on the server with user type 2 and a real SMS code,
		// which leaves the profile unfinished.
		post("user/verify", "phone=13800000001");
		String code = server.family3.smsCode("13800000001");
		assertTrue(post("user/register", "phone=13800000001&password=abc123&userType=2&verCode=" + code)
				.contains("\"code\":10000"));
		Activity any = Robolectric.buildActivity(GuideActivity.class).get();
		UserUtils.setLoginInfo(any, "13800000001", "abc123");
		Activity start = start();
		assertEquals(RegisterSecondStepActivity.class.getName(), nextScreen(start));
		assertEquals("2", UserUtils.getUserType(start));
	}

	@Test
	public void failedLocationStoresTheDefaultCityCode() {
		System.setProperty("baidu.location", "none");
		Activity start = start();
		// When location fails, this default city code is stored and the guide still follows.
		assertEquals("310115", UserUtils.getSharedPreferences(start, "mLocationCityCode"));
		assertEquals(GuideActivity.class.getName(), nextScreen(start));
	}

	@Test
	public void unreachableServerClosesTheStartScreen() {
		server.down();
		try {
			Activity start = start();
			assertTrue(start.isFinishing());
			assertEquals(null, nextScreen(start));
		} finally {
			// Runs in finally, so a failed assertion cannot leave the server down for later tests.
			server.up();
		}
	}
}
