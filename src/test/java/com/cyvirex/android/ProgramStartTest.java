/*
 * Checks the splash screen's start work and its hand-off to the home screen against the local
 * StubServer, whose up or down state and published version each test sets. splash() builds
 * SplashActivity and settles 800 ms of work. Tests then advance time by the 1500 ms delay and read
 * the next started activity through nextScreen. A newer published version makes the splash show a
 * dialog and hold back the next screen until a button is pressed, and the confirm button also
 * starts UpdateService. tearDown brings the server back up so one test taking it down does not
 * affect the next.
 */
package com.cyvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.cyvirex.android.service.UpdateService;
import com.cyvirex.android.utils.CityManage;
import com.cyvirex.android.utils.cache.CommonCache;
import com.cyvirex.stub.StubServer;
import com.igexin.sdk.PushManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The program's start: splash, update prompt, home screen. */
@RunWith(RobolectricTestRunner.class)
public class ProgramStartTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = StubServer.start();
		// The server is brought up before reset in case an earlier test left it down.
		server.up();
		server.reset();
	}

	@After
	public void tearDown() {
		server.up();
	}

	private Activity splash() {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Settling lets the start requests finish without reaching the 1500 ms hand-off, so tests
		// can check state before the next screen opens.
		Host.settle(800);
		return splash;
	}

	private static String nextScreen(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		// getNextStartedActivity consumes the recorded intent, so a second call returns the one
		// after it, or null once none remain.
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void splashReportsPushIdCachesBrandsSetsDefaultCityAndOpensMainAfterDelay() {
		Activity splash = splash();
		// The push client id must have reached the server, the brands must be cached, and the home
		// city must default to 3101.
		assertTrue(server.knowsClientId(PushManager.getInstance().getClientid(splash)));
		assertTrue(CommonCache.getInstance().getBrand().getBrands().size() > 0);
		assertEquals("3101", CityManage.getHomecity().getId());
		// No screen is started before the delay; advancing 1500 ms starts the main screen and
		// finishes the splash.
		assertNull(nextScreen(splash));
		Host.advance(1500);
		assertEquals(MainActivity.class.getName(), nextScreen(splash));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void splashStillOpensMainWhenServerIsDown() {
		// With the server down the start requests fail, yet the splash must still open the main
		// screen after the same delay.
		server.down();
		Activity splash = splash();
		Host.advance(1500);
		assertEquals(MainActivity.class.getName(), nextScreen(splash));
	}

	private Dialog updatePrompt(Activity splash) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void newerVersionPromptsAndCancelGoesOn() {
		// Publishing 2.1.0 offers a newer version, so the splash shows a prompt instead of moving
		// on.
		server.publishVersion("2.1.0", null, "修复若干问题");
		Activity splash = splash();
		Dialog dialog = updatePrompt(splash);
		assertNull(nextScreen(splash));
		dialog.findViewById(R.id.confirm_dialog_cancel).performClick();
		// A short advance lets the click's posted work run; cancel must open the main screen and
		// start no service.
		Host.advance(10);
		assertEquals(MainActivity.class.getName(), nextScreen(splash));
		assertNull(shadowOf(splash).getNextStartedService());
	}

	@Test
	public void updateStartsDownloadServiceAndGoesOn() {
		server.publishVersion("2.1.0", null, "修复若干问题");
		Activity splash = splash();
		updatePrompt(splash).findViewById(R.id.confirm_dialog_confirm).performClick();
		Host.advance(10);
		Intent service = shadowOf(splash).getNextStartedService();
		assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
		// The download service gets type "1", and the main screen still opens.
		assertEquals("1", service.getStringExtra("type"));
		assertEquals(MainActivity.class.getName(), nextScreen(splash));
	}

	@Test
	public void sameVersionShowsNoPrompt() {
		Activity splash = splash();
		// Without a published version, no dialog has been shown at all.
		assertNull(ShadowDialog.getLatestDialog());
		Host.advance(1500);
		assertEquals(MainActivity.class.getName(), nextScreen(splash));
	}

	@Test
	public void homeShowsBannersAndTheHomeCitysBarbersAndOpensRightDrawer() throws Exception {
		Activity splash = splash();
		Host.advance(1500);
		Activity main = Host.start(shadowOf(splash).getNextStartedActivity());
		Host.settle(1500);
		GridView grid = (GridView) main.findViewById(R.id.fash_gv_homegrid);
		List<String> shown = new ArrayList<String>();
		// The loop starts at index 2, skipping the grid's first two items, and collects the texts
		// of the rest.
		for (int i = 2; i < grid.getAdapter().getCount(); i++) {
			shown.addAll(Host.texts(grid.getAdapter().getView(i, null, grid)));
		}
		assertTrue(shown.contains("Tony老师"));
		// Only stylists of the home city 3101 may be listed; the message marks a stylist from
		// another city showing up.
		assertFalse("a Beijing stylist on the Shanghai home", shown.contains("阿杰"));
		LinearLayout dots = (LinearLayout) main.findViewById(R.id.find_banner_indicator);
		// The indicator holds one dot per banner, which is three for the server's banners.
		assertEquals("a dot a banner", 3, dots.getChildCount());

		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.id_drawerLayout);
		main.findViewById(R.id.home_cv_head).performClick();
		// Clicking the head image opens the right drawer, and sixty frames of computeScroll, each
		// followed by a 16 ms advance, let its slide finish before the check.
		for (int frame = 0; frame < 60; frame++) {
			drawer.computeScroll(); // a frame of the drawer's slide
			Host.advance(16);
		}
		assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
		assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.RIGHT));
	}
}
