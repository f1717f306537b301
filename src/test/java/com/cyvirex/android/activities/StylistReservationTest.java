/*
 * Drives stylist and reservation screens under Robolectric against a StubServer, mixing direct
 * controller calls with screen clicks. The quiet callback appends "ok" or the error message to
 * heard, and done waits for a new entry, so a controller step can assert on the server's answer
 * text. setUp resets the server, signs out and sets the default time zone to Asia/Shanghai;
 * tearDown restores that zone and clears the PayTask paid flag. Bookings target stylist 20001 at
 * an hour tomorrow in that zone, and lists are read through their adapters, so rows need no layout
 * pass.
 */
package com.cyvirex.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cyvirex.android.Host;
import com.cyvirex.android.R;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.controller.BindController;
import com.cyvirex.android.controller.LoginEmailController;
import com.cyvirex.android.controller.RegisterController;
import com.cyvirex.android.controller.RequestCallback;
import com.cyvirex.android.controller.RequestResult;
import com.cyvirex.android.controller.ReservationController2;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.model.MmdAppReservation;
import com.cyvirex.android.views.ReserveTimeListView;
import com.cyvirex.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/** The second family's stylists and reservations: profile, stars, fans, finder, schedules, history, booking and paying. */
@RunWith(RobolectricTestRunner.class)
public class StylistReservationTest {
	private StubServer server;
	/**
	 * Each answered request adds one entry, in arrival order; done reads the newest.
	 */
	private final List<String> heard = new ArrayList<String>();
	private final RequestCallback quiet = new RequestCallback() {
		@Override
		public void onRequestSuccess(String tag, RequestResult result) {
			heard.add("ok");
		}

		@Override
		public void onRequestError(Exception e, String tag, RequestResult result) {
			heard.add(e.getMessage());
		}
	};

	@Before
	public void setUp() {
		server = StubServer.start();
		server.reset();
		UserSession.getInstance().logout();
		// The previous default is saved before it is replaced, so tearDown can put it back for
		// other tests in the same JVM.
		zone = java.util.TimeZone.getDefault();
		java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Shanghai")); // the app's users' clock
	}

	/**
	 * The default time zone from before setUp.
	 */
	private java.util.TimeZone zone;

	@After
	public void tearDown() {
		// Clears the payment stub's flag, which the paying test turns on, so later tests see
		// unpaid results again.
		PayTask.setPaidForTest(false);
		java.util.TimeZone.setDefault(zone);
	}

	/**
	 * Waits in steps of Host.settle(100), at most 40 of them, until heard grows, then returns its
	 * last entry. If nothing arrives it still returns the last entry, which is then an earlier
	 * answer. If heard is empty it throws IndexOutOfBoundsException.
	 */
	private String done() {
		int before = heard.size();
		for (int i = 0; i < 40 && heard.size() == before; i++) {
			Host.settle(100);
		}
		return heard.get(heard.size() - 1);
	}

	/** The texts of every row a list's adapter holds. */
	private static String rows(ListView list) {
		StringBuilder out = new StringBuilder();
		// Positions run over the wrapped adapter, whose count is the outer count minus headers and
		// footers. The null check stops the loop when no adapter is set yet, which gives an empty
		// string.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount(); i++) {
			out.append(Host.texts(row(list, i)));
		}
		return out.toString();
	}

	/**
	 * Registers a new customer and asserts the server accepted it. The e-mail comes from the
	 * name's hashCode, so one name always maps to the same address.
	 */
	private void signUp(String name) {
		RegisterController register = new RegisterController(quiet);
		register.getMember().setUserName(name);
		register.getMember().setEmail(name.hashCode() + "@example.com");
		register.getMember().setPassword("secret1");
		register.register(null);
		assertEquals("ok", done());
	}

	private void signIn(String email) {
		// Signs out first, so the session belongs only to the given e-mail.
		UserSession.getInstance().logout();
		LoginEmailController login = new LoginEmailController(quiet);
		login.setEmail(email);
		login.loginWithPassword("123456");
		assertEquals("ok", done());
	}

	private static MmdAppMember stylist(int id, String openId) {
		MmdAppMember m = new MmdAppMember();
		m.setMemberId(id);
		m.setOpenId(openId);
		return m;
	}

	/**
	 * The page finds the stylist by open id alone; member id 0 is passed.
	 */
	private static Intent stylistPage(String openId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StylistDetailActivity.class);
		intent.putExtra("com.cyvirex.android.EntryStylistDetail", stylist(0, openId));
		return intent;
	}

	/** Tomorrow at an hour, China time, in unix seconds. */
	private static int tomorrowAt(int hour) {
		// For example, tomorrowAt(15) run at any hour of a day in Shanghai gives 15:00 of the next
		// calendar day there, as epoch seconds narrowed to int.
		return (int) LocalDate.now(ZoneId.of("Asia/Shanghai")).plusDays(1).atTime(hour, 0)
				.atZone(ZoneId.of("Asia/Shanghai")).toEpochSecond();
	}

	/**
	 * Clicks the tv_title view inside the frame and returns it, so the caller can read its label
	 * after the click changes it.
	 */
	private static View clickTitle(Activity a, int frame) {
		View title = a.findViewById(frame).findViewById(R.id.tv_title);
		title.performClick();
		return title;
	}

	/**
	 * Collects, depth first and in tree order, every view of the type whatever its visibility,
	 * unlike PostsTest.all, which keeps only visible ones.
	 */
	private static <T extends View> List<T> find(View root, Class<T> type, List<T> out) {
		if (type.isInstance(root)) {
			out.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				find(((ViewGroup) root).getChildAt(i), type, out);
			}
		}
		return out;
	}

	/**
	 * Builds the row for a position straight from the adapter, unwrapping the header wrapper so
	 * that position 0 is the first data row. Each call inflates a fresh row bound to the current
	 * data, so reading a row again after a click shows the changed state.
	 */
	private static View row(ListView list, int position) {
		android.widget.ListAdapter adapter = list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter.getView(position, null, list);
	}

	/**
	 * Creates a reservation with stylist 20001, haircut type 1, tomorrow at the hour, and returns
	 * the server's answer: "ok" or the error message.
	 */
	private String book(int hour) {
		MmdAppReservation reservation = new MmdAppReservation();
		reservation.setBarberId(20001);
		reservation.setHairCutType(1);
		reservation.setReserveTime(tomorrowAt(hour));
		new ReservationController2(quiet, reservation).create("小林", false, true, false);
		return done();
	}

	@Test
	public void stylistPageShowsDetailsAndWorksFollowsAndReserves() throws Exception {
		signUp("小林");
		Activity page = Host.start(stylistPage("st20001"));
		Host.settle(500);
		List<String> texts = Host.texts(page);
		assertTrue(texts.toString(), texts.contains("阿杰") && texts.contains("星光造型") && texts.contains("南京西路1号"));
		assertEquals(3, ((ViewGroup) page.findViewById(R.id.ll_twitter_container)).getChildCount()); // two works and "all"
		// The same title view switches between the followed and the follow label with each click.
		TextView follow = (TextView) clickTitle(page, R.id.fl_style_detail_user_attention);
		Host.settle(400);
		assertEquals(page.getString(R.string.stylist_attentioned), follow.getText().toString());
		clickTitle(page, R.id.fl_style_detail_user_attention);
		Host.settle(400);
		assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
		assertEquals(page.getString(R.string.stylist_attention), follow.getText().toString());
		clickTitle(page, R.id.fl_stylist_reservation);
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(ReservationInformationActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("st20001", ((MmdAppMember) next.getSerializableExtra(ReservationInformationActivity.EXTRA_MEMBER)).getOpenId());
	}

	@Test
	public void starStylistsAreListedAndFollowedFromTheirRow() {
		signUp("小林");
		TalentListActivity talents = Robolectric.buildActivity(TalentListActivity.class).setup().get();
		Host.settle(500);
		assertTrue(Host.texts(talents).toString(), Host.texts(talents).containsAll(java.util.Arrays.asList("阿杰", "小雅")));
		// Data position 1 is the second stylist listed; its action button follows that stylist.
		row(talents.listView, 1).findViewById(R.id.row_action).performClick();
		Host.settle(400);
		assertEquals(talents.getString(R.string.stylist_attentioned),
				((TextView) row(talents.listView, 1).findViewById(R.id.row_action)).getText().toString());
		// Clicking the row itself opens the stylist page.
		row(talents.listView, 1).performClick();
		assertEquals(StylistDetailActivity.class.getName(), shadowOf(talents).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void fansAndFollowedMembersInTwoTabs() {
		signUp("小林");
		new BindController(quiet).toggleFollow(stylist(20001, "st20001"));
		assertEquals("ok", done());
		signIn("ajie@example.com");
		MemberListActivity list = Robolectric.buildActivity(MemberListActivity.class).setup().get();
		Host.settle(500);
		View fans = list.findViewById(R.id.first_tab_container);
		assertTrue(Host.texts(fans).toString(), Host.texts(fans).contains("小林"));
		list.findViewById(R.id.second_tab).performClick();
		View following = list.findViewById(R.id.second_tab_container);
		assertFalse(Host.texts(following).toString(), Host.texts(following).contains("小林"));
		list.findViewById(R.id.first_tab).performClick();
		((ListView) fans.findViewById(R.id.second_pull_refresh_list)).performItemClick(null, 1, 0);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals("小林", ((MmdAppMember) next.getSerializableExtra("com.cyvirex.android.EntryStylistDetail")).getUserName());
	}

	@Test
	public void barberFinderTabsAndSalonList() {
		signUp("小林");
		new BindController(quiet).toggleFollow(stylist(20002, "st20002"));
		assertEquals("ok", done());
		Activity finder = Robolectric.buildActivity(BarberInformationListActivity.class).setup().get();
		Host.settle(500);
		assertTrue(Host.texts(finder).toString(), Host.texts(finder).containsAll(java.util.Arrays.asList("阿杰", "小雅")));
		((com.cyvirex.android.views.MDTabPagerView) finder.findViewById(R.id.barberInformationFollowView)).scrollToPage(2); // swiped to the third tab
		Host.settle(500);
		List<com.cyvirex.android.views.BarberInformationListView> shown = find(finder.getWindow().getDecorView(),
				com.cyvirex.android.views.BarberInformationListView.class, new ArrayList<com.cyvirex.android.views.BarberInformationListView>());
		String followed = rows(shown.get(shown.size() - 1)); // the pager holds the tab shown and its neighbour
		assertTrue(followed, followed.contains("小雅") && !followed.contains("阿杰"));
		// The centre title text switches the finder to its salon list.
		finder.findViewById(R.id.centerText).performClick();
		Host.settle(500);
		List<String> salons = Host.texts(finder.findViewById(R.id.dataListView));
		assertTrue(salons.toString(), salons.contains("星光造型") && salons.contains("雅致沙龙"));
	}

	@Test
	public void schedulesByServiceCityAndSalonOpenTheStylist() throws Exception {
		Activity container = Robolectric.buildActivity(FragmentContainerActivity.class).setup().get();
		Host.settle(600);
		// The tab views are collected once, before paging; the pager still holds the second
		// instance, so its rows are read again after the swipe.
		List<com.cyvirex.android.views.HaircutInformationListView> tabs = find(container.getWindow().getDecorView(),
				com.cyvirex.android.views.HaircutInformationListView.class, new ArrayList<com.cyvirex.android.views.HaircutInformationListView>());
		assertTrue(rows(tabs.get(0)), rows(tabs.get(0)).contains("阿杰") && rows(tabs.get(0)).contains("小雅"));
		((com.cyvirex.android.views.MDTabPagerView) container.findViewById(R.id.tab_pager)).scrollToPage(1); // perm: 小雅 offers none
		Host.settle(600);
		String perm = rows(tabs.get(1));
		assertTrue(perm, perm.contains("阿杰") && !perm.contains("小雅"));
		// Item position 1 on the second tab opens the page for open id st20001.
		tabs.get(1).performItemClick(null, 1, 0);
		Intent next = shadowOf(container).getNextStartedActivity();
		assertEquals("st20001", ((MmdAppMember) next.getSerializableExtra("com.cyvirex.android.EntryStylistDetail")).getOpenId());

		Intent salon = new Intent(container, HaircutInformationListActivity.class);
		salon.putExtra("INTENT_TAG_HAIRCUT_INFOR_FOR_SALON", "sl2");
		Activity inSalon = Host.start(salon);
		Host.settle(600);
		String one = rows(find(inSalon.getWindow().getDecorView(), com.cyvirex.android.views.HaircutInformationListView.class,
				new ArrayList<com.cyvirex.android.views.HaircutInformationListView>()).get(0));
		assertTrue(one, one.contains("小雅") && !one.contains("阿杰"));
		assertTrue(Host.texts(inSalon).toString(), Host.texts(inSalon).contains("雅致沙龙"));
	}

	@Test
	public void myReservationsListAndOpenTheirDetail() throws Exception {
		signUp("小林");
		assertEquals("ok", book(15));
		Activity history = Robolectric.buildActivity(ReservationHistoryListActivity.class).setup().get();
		Host.settle(500);
		assertTrue(Host.texts(history).toString(), Host.texts(history).contains("阿杰"));
		((ListView) history.findViewById(R.id.reservation_list)).performItemClick(null, 1, 0);
		Activity detail = Host.start(shadowOf(history).getNextStartedActivity());
		String texts = Host.texts(detail).toString();
		// The detail shows the order number, the salon and 15:00, the hour booked above.
		assertTrue(texts, texts.contains("单号：MMD") && texts.contains("沙龙：星光造型") && texts.contains("15:00"));
	}

	@Test
	public void bookAnHourThenPayLaterOrPayNowWhichStaysUnpaidUntilTheTestPays() throws Exception {
		signUp("小林");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ReservationInformationActivity.class);
		MmdAppMember ajie = stylist(20001, "st20001");
		ajie.setUserName("阿杰");
		open.putExtra(ReservationInformationActivity.EXTRA_MEMBER, ajie);
		Activity slots = Host.start(open);
		Host.settle(500);
		// The second slot list found is the one taken as tomorrow's.
		ReserveTimeListView tomorrow = find(slots.getWindow().getDecorView(), ReserveTimeListView.class,
				new ArrayList<ReserveTimeListView>()).get(1);
		tomorrow.performItemClick(null, 5, 0); // 10:00 + 5 hours
		Activity confirm = Host.start(shadowOf(slots).getNextStartedActivity());
		Host.settle(300);
		((EditText) confirm.findViewById(R.id.reservation_name).findViewById(R.id.item_value)).setText("小林");
		confirm.findViewById(R.id.label).performClick();
		Host.settle(400);
		// Confirming shows a dialog whose positive button goes on to pay now and whose negative
		// button leaves payment for later.
		AlertDialog booked = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(booked);
		booked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle(50);
		Intent pay = shadowOf(confirm).getNextStartedActivity();
		assertEquals(AppEntries.ACTION_RESERVATION_PAY, pay.getAction());
		// The cashier is handed an amount of 68 for this booking.
		assertEquals(68, pay.getIntExtra(BaseActivity.ENTRY_RESERVATION_PAY_AMOUNT, 0));
		// The pay intent names only an action, so its class is resolved from the manifest before
		// it is started.
		pay.setClassName(confirm, RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(pay, 0).activityInfo.name);
		Activity cashier = Host.start(pay);
		cashier.findViewById(R.id.pay_submit).performClick();
		Host.settle(300);
		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
		assertFalse(cashier.isFinishing());
		PayTask.setPaidForTest(true);
		cashier.findViewById(R.id.pay_submit).performClick();
		Host.settle(300);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertTrue(cashier.isFinishing());

		// The same dialog serves the pay-later path; the confirm screen then finishes with
		// INTENT_ACTION_RESERVATION_SUCCESS as its result code.
		booked.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Host.settle(50);
		assertEquals(BaseActivity.INTENT_ACTION_RESERVATION_SUCCESS, shadowOf(confirm).getResultCode());
		assertTrue(confirm.isFinishing());
	}

	@Test
	public void aBookedHourIsShownTakenAndTheServerRefusesWhatCannotBeBooked() throws Exception {
		signUp("小林");
		assertEquals("ok", book(15));
		assertEquals("该时间已约满", book(15));
		assertEquals("该时间不可预约", book(22)); // after closing
		MmdAppReservation perm = new MmdAppReservation();
		perm.setBarberId(20002);
		perm.setHairCutType(2);
		perm.setReserveTime(tomorrowAt(15));
		new ReservationController2(quiet, perm).create("小林", false, true, false);
		assertEquals("该发型师不提供此项服务", done());

		Intent open = new Intent(RuntimeEnvironment.getApplication(), ReservationInformationActivity.class);
		open.putExtra(ReservationInformationActivity.EXTRA_MEMBER, stylist(20001, "st20001"));
		Activity slots = Host.start(open);
		Host.settle(500);
		ReserveTimeListView tomorrow = find(slots.getWindow().getDecorView(), ReserveTimeListView.class,
				new ArrayList<ReserveTimeListView>()).get(1);
		// Position 5 of tomorrow's list is the 15:00 slot booked above.
		assertTrue(Host.texts(tomorrow.getAdapter().getView(5, null, tomorrow)).contains("已约满"));
		tomorrow.performItemClick(null, 5, 0);
		assertEquals("该时间已约满", ShadowToast.getTextOfLatestToast());

		// Once signed in as a stylist, the same booking call is refused.
		signIn("ajie@example.com");
		assertEquals("您是发型师，不能预约", book(16));
	}
}
