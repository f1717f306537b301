/*
 * Tests the failure and no-result branches of the customer home and browsing screens. Each test
 * seeds the reset server through Family3Data, then drives the real activities. It then checks
 * toasts, visibility and the next started activity. Server outages are limited to a try/finally so
 * the server is always brought back up.
 */
package com.cyvirex.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyvirex.android.Host;
import com.cyvirex.android.R;
import com.cyvirex.android.utils.UserUtils;
import com.cyvirex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/** Error paths and branches of the customer browsing jobs: no network, no login, no data, no match. */
@RunWith(RobolectricTestRunner.class)
public class CustomerBrowseErrorsTest {
	private StubServer server;
	/**
	 * Seeds stylists and works on the server for each test; it is rebuilt in setUp after the
	 * reset.
	 */
	private Family3Data data;

	@Before
	public void setUp() {
		server = StubServer.start();
		server.reset();
		data = new Family3Data(server);
	}

	/**
	 * Calls ScrollView's protected onOverScrolled through reflection with scrollY 500 and clampedY
	 * true, simulating a scroll past the end of the home page. This is how the home screen's
	 * load-more path is reached without a real fling. Host.settle then lets the resulting load or
	 * redirect finish.
	 */
	private static void scrollToBottom(Activity home) throws Exception {
		Method over = ScrollView.class.getDeclaredMethod("onOverScrolled", int.class, int.class, boolean.class, boolean.class);
		over.setAccessible(true);
		over.invoke(home.findViewById(R.id.scroll_index_view), 0, 500, false, true);
		Host.settle(500);
	}

	@Test
	public void homeRefreshWithTheServerDownKeepsTheWorksAndSaysSo() throws Exception {
		// Element 1 of the array returned by stylist is the stylist's token, used to post one
		// work, so the grid starts with exactly 1 item.
		String token = data.stylist("13800000021", "阿杰", 88, "1", "1002")[1];
		Family3Data.work(token, 1, 11);
		HomeActivity home = Family3Data.home();
		server.down();
		// The try/finally restores the server even when an assertion fails, so later tests are not
		// left offline.
		try {
			home.onRefresh();
			// The clock is advanced before settling so the timed refresh steps run while the
			// server is down.
			Host.advance(1000);
			Host.settle(500);
			assertEquals("网络连接异常", ShadowToast.getTextOfLatestToast());
			// The failed refresh must keep the one work already shown instead of clearing the
			// grid, and must hide the load-more footer.
			assertEquals(1, ((GridView) home.findViewById(R.id.gv_index_second_grid)).getAdapter().getCount());
			assertEquals(View.GONE, home.findViewById(R.id.footer_linear_layout).getVisibility());
		} finally {
			server.up();
		}
	}

	@Test
	public void homeSendsAUserWithoutTokenToLoginForMoreWorks() throws Exception {
		HomeActivity home = Family3Data.home();
		// Blanks the stored token, which is what the home screen checks before loading more works.
		UserUtils.setSharedPreferences(home, "token", "");
		scrollToBottom(home);
		assertEquals("登录后获取更多哦~", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void trendyTabAndSearchWithoutResultsShowTheEmptyLook() throws Exception {
		// The stylist has no works, so the trendy screen has nothing to list.
		data.stylist("13800000022", "阿杰", 88, "1", "1002");
		HomeActivity home = Family3Data.home();
		home.findViewById(R.id.ll_iteration2_index_fashion_hair).performClick();
		Activity tide = Family3Fixture.next(home);
		assertEquals(View.VISIBLE, tide.findViewById(R.id.ll_not_data_root).getVisibility());
		assertEquals("暂无数据", ((TextView) tide.findViewById(R.id.tv_not_data_text)).getText().toString());
		home.findViewById(R.id.ll_iteration2_index_hairstylist_rank).performClick();
		RankingTheStylistActivity ranking = (RankingTheStylistActivity) Family3Fixture.next(home);
		ranking.tagsRadio.performClick();
		CustomerBrowseTest.pick(R.id.lv_filter, 4); // 护理: nobody
		HomePageSearchActivity search = (HomePageSearchActivity) Family3Fixture.next(ranking);
		// The tag filter opens the search screen with an empty result list and the no-data layout
		// shown.
		assertEquals(0, search.results.size());
		assertEquals(View.VISIBLE, search.findViewById(R.id.ll_not_data_root).getVisibility());
	}

	@Test
	public void oneTapMatchWithoutCertifiedStylistsOpensNothing() throws Exception {
		String mobile = "13800000023";
		data.stylist(mobile, "阿杰", 88, "1", "1002");
		// With the only stylist marked uncertified, the match below has no candidate.
		server.family3.certify(mobile, false);
		HomeActivity home = Family3Data.home();
		home.findViewById(R.id.ll_iteration2_index_reservation).performClick();
		IndexMakeAppointmentActivity form = (IndexMakeAppointmentActivity) Family3Fixture.next(home);
		((Spinner) form.findViewById(R.id.spinner_appointment_sex)).setSelection(1);
		((TextView) form.findViewById(R.id.edit_appointment_age)).setText("30");
		// Sex and age are filled but the job is not, so submitting stops at the job check before
		// any request.
		form.findViewById(R.id.btn_appointment_commit).performClick();
		assertEquals("请选择您的职业", ShadowToast.getTextOfLatestToast());
		// Job and style are set on the text fields directly rather than through their picker
		// dialogs.
		form.workText.setText("学生");
		form.styleText.setText("清新自然");
		form.findViewById(R.id.btn_appointment_commit).performClick();
		Host.advance(10000);
		Host.settle(800);
		assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
		// The no-match case shows a toast and starts no activity.
		assertNull(shadowOf(form).getNextStartedActivity());
	}
}
