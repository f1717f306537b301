/*
 * Checks the splash screen's timed hand-off to the theme list and the repeating network check,
 * both against the stub server. The stub is reset before each test and brought back up after,
 * since the network test takes it down.
 */
package com.cyvirex.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cyvirex.android.Host;
import com.cyvirex.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The second family's start (activities.SplashActivity) and its network check (TestActivity). */
@RunWith(RobolectricTestRunner.class)
public class Family2StartTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = StubServer.start();
		server.reset();
	}

	@After
	public void tearDown() {
		// The network test leaves the stub down, so this keeps later tests from finding it
		// unreachable.
		server.up();
	}

	@Test
	public void splashOpensTheThemeListWithTheServersThemes() throws Exception {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Nothing starts before time advances; after 1500 ms the splash starts the theme list and
		// finishes.
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		Host.advance(1500);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(HairStyleThemeListActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		Activity themes = Host.start(next);
		Host.settle(1500);
		assertTrue(Host.texts(themes).toString(), Host.texts(themes).contains("春日短发"));
	}

	@Test
	public void networkCheckReachesTheServerAndSaysWhenItCannot() {
		TestActivity check = Robolectric.buildActivity(TestActivity.class).setup().get();
		Host.settle(2600);
		// After about 2.6 s the first round reports success; once the stub is down, a later round
		// reports failure.
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("成功 HttpClient"));
		server.down();
		Host.settle(2300);
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("失败 HttpURLConnection"));
		check.timer.cancel(); // the check repeats for as long as the screen lives
	}
}
