package com.cyvirex.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.cyvirex.android.model.MMDCityinfo;
import com.cyvirex.android.utils.CityManage;
import com.cyvirex.android.utils.cache.ListDataCache;
import com.cyvirex.android.utils.cache.MemberCache;
import com.cyvirex.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What the browsing tests share: a fresh server and app state, and the moves a user makes between screens. */
public abstract class BrowseBase {
	protected StubServer server;
	private final Map<Activity, ActivityController<?>> controllers = new HashMap<Activity, ActivityController<?>>();

	@Before
	public void setUpApp() {
		server = StubServer.start();
		server.reset();
		System.clearProperty("baidu.location");
		// state the app keeps in statics outlives one test's Application
		MemberCache.getInstance().resetCurrentMember();
		ListDataCache.getInstance().clearCache();
		MMDCityinfo shanghai = new MMDCityinfo();
		shanghai.setId("3101");
		shanghai.setCity_name("上海市");
		CityManage.setHomecity(shanghai);
		CityManage.setCityinfo(shanghai);
	}

	@After
	public void tearDownApp() {
		System.clearProperty("baidu.location");
		System.clearProperty("stub.seed");
		server.up();
	}

	/** Restarts the server's data from its seed plus these records (seed.txt's format). */
	protected void seedWith(List<String> records) throws Exception {
		List<String> lines = new ArrayList<String>(Files.readAllLines(
				new File("stubs/server/com/cyvirex/stub/seed.txt").toPath(), StandardCharsets.UTF_8));
		lines.addAll(records);
		File seed = File.createTempFile("seed", ".txt");
		seed.deleteOnExit();
		Files.write(seed.toPath(), lines, StandardCharsets.UTF_8);
		System.setProperty("stub.seed", seed.getPath());
		server.reset();
	}

	/** Records of {@code n} more Shanghai stylists, mids from 10101 on. */
	protected static List<String> moreStylists(int n) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < n; i++) {
			out.add("member|" + (10101 + i) + "|137000101" + (10 + i) + "|2|新人" + i + "|1|3101|310101|1|店" + i
					+ "|路" + i + "号|021-100000" + (10 + i) + "|121.47|31.23|888888|新人|10:00|21:00|1|地铁");
		}
		return out;
	}

	/** Starts a screen, lets its first replies land. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T open(Intent intent) throws Exception {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		controllers.put(c.get(), c);
		Host.settle(700);
		return c.get();
	}

	protected <T extends Activity> T open(Class<T> type) throws Exception {
		return open(new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** A screen the user comes back to after the ones above it closed. */
	protected void backTo(Activity a) {
		controllers.get(a).pause().stop().restart().start().resume();
		Host.settle(700);
	}

	/** The user leaves a screen with back. */
	protected void close(Activity a) {
		a.finish();
		controllers.get(a).pause().stop().destroy();
	}

	/** The screen the last action started, opened. */
	protected <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(expected.getName()));
		return open(intent);
	}

	protected static View view(Activity a, int id) {
		View v = a.findViewById(id);
		assertNotNull(v);
		return v;
	}

	protected static void tap(Activity a, int id) {
		view(a, id).performClick();
		Host.settle(600);
	}

	/** Taps a row of a list or grid as the user does (positions count headers). */
	protected static void tapRow(AdapterView<?> list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
		Host.settle(600);
	}

	/** The texts of every row of a list (headers and footers included), row by row. */
	protected static List<List<String>> rows(AdapterView<?> list) {
		List<List<String>> out = new ArrayList<List<String>>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.add(Host.texts(list.getAdapter().getView(i, null, list)));
		}
		return out;
	}

	/** The first text of each row that shows one of {@code names}, in row order. */
	protected static List<String> shown(AdapterView<?> list, String... names) {
		List<String> out = new ArrayList<String>();
		for (List<String> row : rows(list)) {
			for (String t : row) {
				for (String n : names) {
					if (t.equals(n)) {
						out.add(n);
					}
				}
			}
		}
		return out;
	}

	/** What the last popup window shows. */
	protected static View popup() {
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull("no popup", window);
		return window.getContentView();
	}

	/** The user flings a list to its end and it comes to rest there. */
	protected static void scrollToEnd(AdapterView<?> view) {
		AbsListView list = (AbsListView) view;
		list.setSelection(list.getAdapter().getCount() - 1);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Host.settle(600);
	}

	/** The user pulls a list down until it refreshes (the layout's own listener, as a drag ends). */
	protected static void pull(SwipeRefreshLayout layout) throws Exception {
		java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
		f.setAccessible(true);
		layout.setRefreshing(true);
		((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
		Host.settle(600);
	}

	/** Logs in through the login screen with the SMS code the server sent. */
	protected void logIn(String mobile) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("type", "");
		Activity login = open(intent);
		((EditText) view(login, R.id.login_et_phone)).setText(mobile);
		tap(login, R.id.login_bt_getVerificationCode);
		((EditText) view(login, R.id.login_et_verificationCode)).setText(server.smsCode(mobile));
		tap(login, R.id.login_bt_login);
		assertTrue("logged in", MemberCache.getInstance().isLoginMember());
	}
}
