/*
 * Robolectric tests that drive the app's customer flows against a local StubServer, checking both
 * what the screens show and what the server then holds. Each test builds its data over HTTP with
 * Family3Fixture.ok, which fails on any reply code but 10000, then clicks real views and moves on
 * with Family3Fixture.next, which starts the intent the current screen last launched and waits for
 * it to settle. Results are checked on the visible texts and again through API queries such as
 * order/mine and coupon/mine. Family3Fixture.stylist must run before customerHome or profile,
 * because Home's banner and the booking grid are filled from that stylist's data.
 */
package com.cyvirex.android.activity;

import static com.cyvirex.android.activity.Family3Fixture.next;
import static com.cyvirex.android.activity.Family3Fixture.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvirex.android.Host;
import com.cyvirex.android.R;
import com.cyvirex.android.entity.HairdoIndentInfo;
import com.cyvirex.android.utils.UserUtils;
import com.cyvirex.android.widget.banner.ConvenientBanner;
import com.cyvirex.stub.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The third family's customer jobs, each from StartActivity through Home. */
@RunWith(RobolectricTestRunner.class)
public class CustomerJobsTest {
	/**
	 * Started and reset before every test. The tests use family3 on it to move orders between
	 * states, certify accounts and read SMS codes.
	 */
	private StubServer server;

	@Before
	public void setUp() {
		server = StubServer.start();
		// Every test registers the same mobile numbers again, so each relies on reset giving it a
		// fresh server state.
		server.reset();
	}

	/** Home's stylist banner opens the stylist's profile. */
	private HairdoInfoActivity profile(HomeActivity home) throws Exception {
		// The banner's first page holds the stylist entry, so this needs a stylist made
		// beforehand; with none, getChildAt returns null and the click throws.
		ConvenientBanner banner = (ConvenientBanner) home.findViewById(R.id.index_hairdresser_banner);
		((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
		HairdoInfoActivity info = (HairdoInfoActivity) next(home);
		// next has already waited 800 ms. The extra advance and settle give the profile's own
		// requests time to fill the page before callers read it.
		Host.advance(500);
		Host.settle(1500);
		return info;
	}

	@Test
	public void stylistProfileShowsInfoPricesWorksStoreReviewsAndCoupons() throws Exception {
		Family3Fixture.stylist(server);
		String customer = Family3Fixture.register(server, "13700000002", 1);
		JsonObject order = ok("order/commit", "token", customer, "data", "{\"targetId\":" + Family3Fixture.stylistId()
				+ ",\"dutyTime\":1,\"projects\":[{\"projectName\":\"洗剪吹\",\"discountPrice\":80}]}");
		String orderId = order.getAsJsonObject("result").get("orderId").getAsString();
		// State 3 is the one the other tests use for a finished order; the order is moved there
		// before the review is added.
		server.family3.setOrderState(orderId, 3);
		ok("evaluation/add", "token", customer, "data", "{\"orderId\":\"" + orderId + "\",\"star\":8,\"content\":\"剪得很好\"}");

		HairdoInfoActivity info = profile(Family3Fixture.customerHome(server));
		List<String> texts = Host.texts(info);
		// The prices appear formatted as "￥ 80.00". "(1)" is the review count shown next to the
		// single review added above.
		for (String s : new String[] {"阿杰", "从业5年", "剪发", "洗剪吹", "￥ 80.00", "烫发", "￥ 200.00", "长乐路8号",
				"新客立减", "剪得很好", "(1)"}) {
			assertTrue(s + " in " + texts, texts.contains(s));
		}
		// The fixture adds exactly one work, so the works row holds one child.
		assertEquals(1, ((ViewGroup) info.findViewById(R.id.newsWorks)).getChildCount());

		info.findViewById(R.id.rl_hairstylist_address).performClick();
		// The store list shows the fixed shop named in the stylist's registerInfo.
		HairdoServicePointActivity stores = (HairdoServicePointActivity) next(info);
		assertTrue(Host.texts(stores).contains("阿杰工作室"));

		info.findViewById(R.id.ll_hairdo_evaluation).performClick();
		HairdoEvaluationListActivity reviews = (HairdoEvaluationListActivity) next(info);
		// The review list loads its entries after it starts, hence the extra settle before reading
		// it.
		Host.settle(1000);
		assertTrue(Host.texts(reviews).contains("剪得很好"));
	}

	@Test
	public void claimsAStylistsCouponFromTheProfileThenBooks() throws Exception {
		Family3Fixture.stylist(server);
		HairdoInfoActivity info = profile(Family3Fixture.customerHome(server));
		info.findViewById(R.id.rl_hairdo_info_coupon).performClick();
		MineCouponActivity coupons = (MineCouponActivity) next(info);
		ListView list = (ListView) coupons.findViewById(R.id.lv_coupon_no_refresh_list);
		// Tapping an offered coupon claims it for the signed-in customer and then opens the
		// booking time screen.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Host.settle(1000);
		// Only the class of the next intent is checked; the time screen itself is never started
		// here.
		assertEquals(HairdoTimeActivity.class.getName(),
				shadowOf(coupons).getNextStartedActivity().getComponent().getClassName());
		// Logs in only to read the customer's user id, which coupon/mine is queried by.
		String userId = ok("user/login", "mobile", "13700000001", "password", "abc123").getAsJsonObject("result")
				.get("userId").getAsString();
		JsonArray mine = ok("coupon/mine", "userId", userId).getAsJsonArray("result");
		assertEquals(1, mine.size());
		assertEquals("新客立减", mine.get(0).getAsJsonObject().get("name").getAsString());
	}

	@Test
	public void booksASlotWithItemsStoreAndCouponAndAFailedPaymentGivesTheCouponBack() throws Exception {
		Family3Fixture.stylist(server);
		HomeActivity home = Family3Fixture.customerHome(server);
		// The fixture's stylist offers a single coupon, so index 0 is the 20-off one.
		String coupon = ok("hairdresser/home", "targetId", Family3Fixture.stylistId()).getAsJsonObject("result")
				.getAsJsonArray("couponList").get(0).getAsJsonObject().get("couponId").getAsString();
		// The coupon is received through the API before the profile opens, so the checkout later
		// counts one usable coupon.
		ok("coupon/receive", "hairId", Family3Fixture.stylistId(), "couponId", coupon, "userId",
				UserUtils.getUserId(home));
		HairdoInfoActivity info = profile(home);
		info.findViewById(R.id.rl_hairdo_subscribe).performClick();
		HairdoTimeActivity time = (HairdoTimeActivity) next(info);
		((ViewGroup) time.findViewById(R.id.ll_time_day)).getChildAt(1).performClick(); // tomorrow
		Host.settle(1000);
		GridView grid = (GridView) time.findViewById(R.id.gv_make_stroke);
		// Grid cells run in half-hour steps: child 0 is 10:00, child 1 is 10:30 and child 2 is
		// 11:00.
		grid.getChildAt(1).findViewById(R.id.rl_make_colors).performClick(); // 10:30
		assertTrue(((TextView) time.findViewById(R.id.tv_make_subscribe_time)).getText().toString().endsWith(" 10:30:00"));
		time.findViewById(R.id.tv_make_confirm).performClick();

		HairdoSubmitIndentActivity submit = (HairdoSubmitIndentActivity) next(time);
		Host.settle(500);
		assertTrue(Host.texts(submit).contains("长乐路8号"));
		ViewGroup items = (ViewGroup) submit.findViewById(R.id.ll_submit_server);
		items.getChildAt(0).findViewById(R.id.cb_select).performClick(); // 洗剪吹 80
		items.getChildAt(1).findViewById(R.id.cb_select).performClick(); // 烫发 200
		Host.settle(800);
		// Selecting both items gives 80 + 200 = 280, which the received 20-off coupon applies to,
		// so one coupon is counted.
		assertEquals("1", ((TextView) submit.findViewById(R.id.tv_clean_account_coupon_num)).getText().toString());
		submit.findViewById(R.id.rl_hairdo_info_coupon).performClick();
		// peek rather than get leaves the intent queued, because Family3Fixture.result later reads
		// it through getNextStartedActivityForResult.
		MineCouponActivity use = (MineCouponActivity) Host.start(shadowOf(submit).peekNextStartedActivity());
		ListView list = (ListView) use.findViewById(R.id.lv_coupon_no_refresh_list);
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Hands the coupon list's result back to the submit screen, applying the coupon.
		Family3Fixture.result(submit, use);
		// 280 minus the 20-off coupon gives 260.00.
		assertTrue(Host.texts(submit).toString(), Host.texts(submit).contains("260.00"));
		((TextView) submit.findViewById(R.id.et_indent_name)).setText("王小姐");
		submit.findViewById(R.id.tv_make_confirm).performClick();

		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		// Puts the payment app's package into the shadow package manager, so a lookup for it
		// during checkout finds it installed.
		shadowOf(home.getPackageManager()).installPackage(wechat);
		// The checkout is built through a controller, not next, so that it can be paused and
		// resumed below.
		ActivityController<CleanAccountActivity> checkout = Robolectric.buildActivity(CleanAccountActivity.class,
				shadowOf(submit).getNextStartedActivity()).setup();
		CleanAccountActivity pay = checkout.get();
		pay.findViewById(R.id.check_clean_account_wetchat).performClick();
		pay.findViewById(R.id.btn_clean_account_commit).performClick();
		Host.settle(1500);
		// The prepay id sent to the payment SDK is the order id, as the result screen's order
		// number shows below.
		String orderId = ((PayReq) WXAPIFactory.getLastRequest()).prepayId;
		// A pause followed by a resume is how the checkout sees the return from the payment app;
		// no payment was made, so it opens the result screen.
		checkout.pause().resume(); // back from WeChat, unpaid
		HairdoIndnetInfoActivity result = (HairdoIndnetInfoActivity) next(pay);
		List<String> texts = Host.texts(result);
		assertTrue(texts.toString(), texts.contains("支付失败") && texts.contains("王小姐") && texts.contains("阿杰"));
		assertEquals(orderId, ((TextView) result.findViewById(R.id.et_member_cashorcard_table_number)).getText().toString());
		JsonObject order = ok("order/mine", "token", UserUtils.getToken(home)).getAsJsonObject("result")
				.getAsJsonArray("result").get(0).getAsJsonObject();
		assertEquals(1, order.get("state").getAsInt());
		// A failed payment restores the price without the coupon: 260 + 20 = 280.
		assertEquals("the order gives its coupon back", 280f, order.get("price").getAsFloat(), 0.001);
		// ucState 0 marks the customer's coupon as usable again.
		assertEquals(0, ok("coupon/mine", "userId", UserUtils.getUserId(home)).getAsJsonArray("result").get(0)
				.getAsJsonObject().get("ucState").getAsInt());

		// The account signs in on another phone, then this one turns: the page asks again with the old
		// token, is refused, and says so.
		ok("user/login", "mobile", "13700000001", "password", "abc123");
		// Restarting the result screen repeats its request with the device's older token, which
		// the server now refuses, so the coupon-restore failure toast is expected.
		Host.start(result.getIntent());
		Host.settle(800);
		assertEquals("优惠券恢复失败", ShadowToast.getTextOfLatestToast());
	}

	/** n orders of the saved customer with the stylist (洗剪吹 80 each); returns the last order's id. */
	private String orders(HomeActivity home, int n) throws Exception {
		// Each order gets a different dutyTime, i from 1 to n, because a second order at an
		// already booked time is refused (see aSlotTakenMeanwhile). With n of 0 the result is
		// null.
		String id = null;
		for (int i = 1; i <= n; i++) {
			id = ok("order/commit", "token", UserUtils.getToken(home), "data", "{\"targetId\":" + Family3Fixture.stylistId()
					+ ",\"dutyTime\":" + i + ",\"projects\":[{\"projectName\":\"洗剪吹\",\"discountPrice\":80}]}")
					.getAsJsonObject("result").get("orderId").getAsString();
		}
		return id;
	}

	/** Home's drawer item (1 orders, 3 stores). */
	private static android.app.Activity menu(HomeActivity home, int item) throws Exception {
		// The drawer's item 2 opens MenuMineActivity, as the coupon tests use it.
		ListView drawer = (ListView) home.findViewById(R.id.lv_navigation_list);
		drawer.performItemClick(drawer.getChildAt(item), item, item);
		return next(home);
	}

	@Test
	public void ordersByStatusWithPagingAndPayingAnUnpaidOneWithACoupon() throws Exception {
		Family3Fixture.stylist(server);
		HomeActivity home = Family3Fixture.customerHome(server);
		// Eleven orders is one more than the first page of ten, so a second page is needed.
		String last = orders(home, 11);
		server.family3.setOrderState(last, 3);
		String coupon = ok("hairdresser/home", "targetId", Family3Fixture.stylistId()).getAsJsonObject("result")
				.getAsJsonArray("couponList").get(0).getAsJsonObject().get("couponId").getAsString();
		ok("coupon/receive", "hairId", Family3Fixture.stylistId(), "couponId", coupon, "userId", UserUtils.getUserId(home));

		MenuOrderActivity orders = (MenuOrderActivity) menu(home, 1);
		ListView list = (ListView) orders.findViewById(R.id.lv_menu_order);
		// Position 0 of the adapter is a header, hence the minus one throughout.
		assertEquals(10, list.getAdapter().getCount() - 1); // under a header
		// onLoad is called directly, so the loading flag the layout would set first is set here by
		// hand.
		orders.refreshLayout.setLoading(true); // pulled up past the end, as the layout does before onLoad
		orders.onLoad();
		Host.advance(1000);
		Host.settle(800);
		assertEquals("the load-more footer is gone", 11, list.getAdapter().getCount() - 1);
		orders.findViewById(R.id.rbtn_menu_order_have_receipt).performClick(); // 已完成
		Host.settle(800);
		// Only the last order was moved to state 3, the finished tab's state.
		assertEquals(1, list.getAdapter().getCount() - 1);
		orders.findViewById(R.id.rbtn_menu_order_have_order).performClick(); // 待付款
		Host.settle(800);
		orders.refreshLayout.setRefreshing(true); // pulled down
		orders.onRefresh();
		Host.advance(1000);
		Host.settle(800);
		// The unpaid tab holds 11 - 1 = 10 orders after the refresh.
		assertEquals(10, list.getAdapter().getCount() - 1);
		assertFalse(orders.refreshLayout.isRefreshing());

		// Row 1 is the first order under the header; its action button pays an unpaid order.
		list.getAdapter().getView(1, null, list).findViewById(R.id.tv_order_item_action).performClick(); // 去付款
		MenuOrderPayActivity pay = (MenuOrderPayActivity) next(orders);
		pay.findViewById(R.id.rl_hairdo_info_coupon).performClick();
		MineCouponActivity use = (MineCouponActivity) Host.start(shadowOf(pay).peekNextStartedActivity());
		ListView coupons = (ListView) use.findViewById(R.id.lv_coupon_no_refresh_list);
		coupons.performItemClick(coupons.getChildAt(0), 0, 0);
		Family3Fixture.result(pay, use);
		// The 80 order less the 20-off coupon gives 60.00.
		assertTrue(Host.texts(pay).contains("60.00"));
		pay.findViewById(R.id.tv_make_confirm).performClick();
		Host.settle(1500);
		JsonObject paid = ok("order/mine", "token", UserUtils.getToken(home), "status", 1).getAsJsonObject("result")
				.getAsJsonArray("result").get(0).getAsJsonObject();
		// The order keeps the coupon price even though payment did not complete.
		assertEquals(60f, paid.get("price").getAsFloat(), 0.001);
		assertEquals(1, paid.get("state").getAsInt()); // the billing stand-in answered unpaid

		// The refresh's loading is due within the 1000 ms advance, but the screen finishes first,
		// so its progress dialog must not show.
		orders.onRefresh(); // pulled, then closed within the second: nothing loads for the closed list
		orders.finish();
		Host.advance(1000);
		assertFalse(orders.dialog.isShowing());
	}

	@Test
	public void reviewsAFinishedOrderWithStarsTextAndAPhoto() throws Exception {
		Family3Fixture.stylist(server);
		HomeActivity home = Family3Fixture.customerHome(server);
		// One order moved to state 3 gives one finished order, whose action button offers a
		// review.
		server.family3.setOrderState(orders(home, 1), 3);
		MenuOrderActivity orders = (MenuOrderActivity) menu(home, 1);
		ListView list = (ListView) orders.findViewById(R.id.lv_menu_order);
		list.getAdapter().getView(1, null, list).findViewById(R.id.tv_order_item_action).performClick(); // 去评价
		// peek keeps the intent queued for the result handed back with Family3Fixture.result
		// below.
		EvaluationActivity review = (EvaluationActivity) Host.start(shadowOf(orders).peekNextStartedActivity());
		assertEquals("no stars shown, none held", 0f, ((android.widget.RatingBar) review.findViewById(R.id.ratingBar)).getRating(), 0);
		((android.widget.RatingBar) review.findViewById(R.id.ratingBar)).setRating(4);
		((TextView) review.findViewById(R.id.evaluation_Et_content)).setText("很满意");
		GridView photos = (GridView) review.findViewById(R.id.noScrollgridview);
		// Tapping the first photo cell opens the photo popup, whose camera entry starts an
		// activity for a result.
		photos.performItemClick(photos.getChildAt(0), 0, 0);
		review.photoPopup.getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
		// The camera result carries an 8x8 bitmap in the "data" extra, which the review screen
		// adds as its photo.
		shadowOf(review).receiveResult(shadowOf(review).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
				new android.content.Intent().putExtra("data", android.graphics.Bitmap.createBitmap(8, 8,
						android.graphics.Bitmap.Config.ARGB_8888)));
		Host.settle(800);
		// The title bar button submits the review and finishes the screen.
		review.findViewById(R.id.tv_title_bar_city).performClick();
		Host.settle(800);
		assertTrue(review.isFinishing());
		Family3Fixture.result(orders, review);
		Host.settle(800);
		// Once reviewed, the order row hides its action button.
		assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.tv_order_item_action).getVisibility());
		JsonObject e = ok("evaluation/list", "targetId", Family3Fixture.stylistId()).getAsJsonArray("result").get(0)
				.getAsJsonObject();
		assertEquals("很满意", e.get("content").getAsString());
		assertEquals(4f, e.get("star").getAsFloat(), 0.001);
		// The one photo taken above is sent with the review.
		assertEquals(1, e.getAsJsonArray("photoPaths").size());
	}

	@Test
	public void myCouponsListDeleteAndRedeemAnExchangeCode() throws Exception {
		String stylist = Family3Fixture.stylist(server);
		// Adds a second coupon, so offered holds two: index 0 is received below, and index 1's
		// code is redeemed later.
		ok("coupon/add", "token", stylist, "data", "{\"name\":\"到店礼\",\"money\":10,\"amount\":5,\"endTime\":\"2099-12-31\","
				+ "\"isDisplay\":1,\"applyProject\":\"0\"}");
		JsonArray offered = ok("hairdresser/home", "targetId", Family3Fixture.stylistId()).getAsJsonObject("result")
				.getAsJsonArray("couponList");
		HomeActivity home = Family3Fixture.customerHome(server);
		ok("coupon/receive", "hairId", Family3Fixture.stylistId(), "couponId",
				offered.get(0).getAsJsonObject().get("couponId").getAsString(), "userId", UserUtils.getUserId(home));

		MenuMineActivity mine = (MenuMineActivity) menu(home, 2);
		mine.findViewById(R.id.rl_mine_coupons).performClick();
		MineCouponActivity coupons = (MineCouponActivity) next(mine);
		ListView list = (ListView) coupons.findViewById(R.id.lv_coupon_activity_list);
		// One received coupon under the list's header.
		assertEquals(1, list.getAdapter().getCount() - 1);
		assertTrue(Host.texts(coupons).contains("新客立减"));

		// The title bar button opens the exchange dialog.
		coupons.findViewById(R.id.tv_title_bar_city).performClick(); // 兑换
		((TextView) coupons.couponDialog.findViewById(R.id.et_exchange_coupon_code))
				.setText(offered.get(1).getAsJsonObject().get("code").getAsString());
		coupons.couponDialog.findViewById(R.id.btn_exchange_coupon_sure).performClick();
		Host.settle(1500);
		// Redeeming the second coupon's code adds it to the list, giving two.
		assertEquals(2, list.getAdapter().getCount() - 1);
		assertTrue(Host.texts(coupons).contains("到店礼"));

		// A long press on the first coupon row asks to delete it; the positive button confirms.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle(1500);
		assertEquals(1, list.getAdapter().getCount() - 1);
		// The server agrees that one coupon remains.
		assertEquals(1, ok("coupon/mine", "userId", UserUtils.getUserId(home)).getAsJsonArray("result").size());
	}

	@Test
	public void storesOfTheCityThenOfADistrict() throws Exception {
		MenuEntranceStoreActivity stores = (MenuEntranceStoreActivity) menu(Family3Fixture.customerHome(server), 3);
		// The store list opens on this city before any district is picked.
		assertEquals("上海", ((TextView) stores.findViewById(R.id.tv_title_bar_choose_city)).getText().toString());
		List<String> texts = Host.texts(stores);
		// Stores of another city are left out.
		assertTrue(texts.toString(), texts.contains("静安旗舰店") && texts.contains("徐汇店") && !texts.contains("朝阳店"));
		// Picks a district by its index in cityAreas; the list then holds only that district's
		// stores.
		stores.citySpinner.setSelection(stores.cityAreas.indexOf("静安区"));
		Host.settle(1500);
		texts = Host.texts(stores);
		assertTrue(texts.toString(), texts.contains("静安旗舰店") && !texts.contains("徐汇店"));
	}

	// ---------------------------------------------------------------- rules the jobs rest on

	/** The profile's booking opens the time screen; tomorrow's slots are shown. */
	private HairdoTimeActivity tomorrow(HomeActivity home) throws Exception {
		// The same steps the booking test takes up to the slot grid, shared by the slot tests
		// below.
		HairdoInfoActivity info = profile(home);
		info.findViewById(R.id.rl_hairdo_subscribe).performClick();
		HairdoTimeActivity time = (HairdoTimeActivity) next(info);
		((ViewGroup) time.findViewById(R.id.ll_time_day)).getChildAt(1).performClick();
		Host.settle(1000);
		return time;
	}

	@Test
	public void aBlockedSlotCannotBePickedAndAPickedOneIsOfTheChosenDay() throws Exception {
		String stylist = Family3Fixture.stylist(server);
		java.util.Calendar c = java.util.Calendar.getInstance();
		c.add(java.util.Calendar.DAY_OF_MONTH, 1);
		// Calendar.set leaves the current milliseconds in place, so dividing by 1000 and
		// multiplying back trims them to a whole second, matching the slot time the screen
		// computes.
		c.set(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH), c.get(java.util.Calendar.DAY_OF_MONTH), 10, 30, 0);
		long tenThirty = c.getTimeInMillis() / 1000 * 1000;
		// State 3 in a reservation list blocks that hour for customers.
		ok("reservation/save", "token", stylist, "data", "{\"reservationList\":[{\"hour\":" + tenThirty + ",\"state\":3}]}");
		HairdoTimeActivity time = tomorrow(Family3Fixture.customerHome(server));
		GridView grid = (GridView) time.findViewById(R.id.gv_make_stroke);
		assertEquals("不可预约", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_make_state)).getText().toString());
		// Clicking a blocked slot selects nothing, so confirming asks for a time instead of going
		// on.
		grid.getChildAt(1).findViewById(R.id.rl_make_colors).performClick();
		time.findViewById(R.id.tv_make_confirm).performClick();
		assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());
		grid.getChildAt(2).findViewById(R.id.rl_make_colors).performClick(); // 11:00
		time.findViewById(R.id.tv_make_confirm).performClick();
		HairdoIndentInfo picked = (HairdoIndentInfo) shadowOf(time).getNextStartedActivity()
				.getSerializableExtra("hairdoIndentInfoEntity");
		// The 11:00 slot is 30 minutes after 10:30: tenThirty + 1,800,000 ms.
		assertEquals(tenThirty + 30 * 60 * 1000, picked.dutyTime);
	}

	@Test
	public void aSlotBookedByAnotherCustomerCannotBePicked() throws Exception {
		Family3Fixture.stylist(server);
		java.util.Calendar c = java.util.Calendar.getInstance();
		c.add(java.util.Calendar.DAY_OF_MONTH, 1);
		c.set(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH), c.get(java.util.Calendar.DAY_OF_MONTH), 10, 30, 0);
		String other = Family3Fixture.register(server, "13700000003", 1);
		// An order from another account at tomorrow's 10:30 marks that slot as booked.
		ok("order/commit", "token", other, "data", "{\"targetId\":" + Family3Fixture.stylistId() + ",\"dutyTime\":"
				+ c.getTimeInMillis() / 1000 * 1000 + "}");
		HairdoTimeActivity time = tomorrow(Family3Fixture.customerHome(server));
		GridView grid = (GridView) time.findViewById(R.id.gv_make_stroke);
		assertEquals("已预约", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_make_state)).getText().toString());
		grid.getChildAt(1).findViewById(R.id.rl_make_colors).performClick(); // 10:30
		time.findViewById(R.id.tv_make_confirm).performClick();
		assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());
		// No screen opens when the picked slot is already booked.
		assertEquals(null, shadowOf(time).getNextStartedActivity());
	}

	@Test
	public void aSlotTakenMeanwhileRefusesTheOrderAndTheScreenLetsOneRetry() throws Exception {
		Family3Fixture.stylist(server);
		HomeActivity home = Family3Fixture.customerHome(server);
		HairdoTimeActivity time = tomorrow(home);
		((GridView) time.findViewById(R.id.gv_make_stroke)).getChildAt(1).findViewById(R.id.rl_make_colors).performClick();
		time.findViewById(R.id.tv_make_confirm).performClick();
		HairdoSubmitIndentActivity submit = (HairdoSubmitIndentActivity) next(time);
		((ViewGroup) submit.findViewById(R.id.ll_submit_server)).getChildAt(0).findViewById(R.id.cb_select).performClick();
		((TextView) submit.findViewById(R.id.et_indent_name)).setText("王小姐");
		Host.settle(500);
		submit.findViewById(R.id.tv_make_confirm).performClick();
		CleanAccountActivity pay = (CleanAccountActivity) next(submit);
		pay.findViewById(R.id.check_clean_account_alipay).performClick();
		String other = Family3Fixture.register(server, "13700000003", 1);
		// Books the exact time this customer picked, after the time screen accepted it but before
		// payment is submitted.
		String taken = ok("order/commit", "token", other, "data", "{\"targetId\":" + Family3Fixture.stylistId() + ",\"dutyTime\":"
				+ time.indentInfo.dutyTime + "}").getAsJsonObject("result").get("orderId").getAsString();
		pay.findViewById(R.id.btn_clean_account_commit).performClick();
		Host.settle(1500);
		assertEquals("该时间不可预约", ShadowToast.getTextOfLatestToast());
		// The commit button stays usable after the refusal, so the customer can try again.
		assertTrue(pay.findViewById(R.id.btn_clean_account_commit).isClickable());
		assertEquals(null, shadowOf(pay).getNextStartedActivity());
		// State 5 frees the slot, and the second commit goes through to the result screen.
		server.family3.setOrderState(taken, 5); // the other customer cancels
		pay.findViewById(R.id.btn_clean_account_commit).performClick();
		Host.settle(1500);
		assertTrue(Host.texts(next(pay)).contains("支付失败")); // the Alipay stand-in answers unpaid
	}

	@Test
	public void aCouponIsClaimedOnceAndAWrongExchangeCodeIsRefused() throws Exception {
		Family3Fixture.stylist(server);
		HomeActivity home = Family3Fixture.customerHome(server);
		HairdoInfoActivity info = profile(home);
		info.findViewById(R.id.rl_hairdo_info_coupon).performClick();
		MineCouponActivity claim = (MineCouponActivity) next(info);
		ListView offered = (ListView) claim.findViewById(R.id.lv_coupon_no_refresh_list);
		offered.performItemClick(offered.getChildAt(0), 0, 0);
		Host.settle(1000);
		// Drains the booking intent from the first claim, so the check below sees only what the
		// second claim opened.
		shadowOf(claim).getNextStartedActivity();
		offered.performItemClick(offered.getChildAt(0), 0, 0);
		Host.settle(1000);
		// A second claim of the same coupon is refused with a toast and opens nothing.
		assertEquals("已经领过这张优惠券", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(claim).getNextStartedActivity());

		android.app.Activity menuMine = menu(home, 2);
		menuMine.findViewById(R.id.rl_mine_coupons).performClick();
		MineCouponActivity mine = (MineCouponActivity) next(menuMine);
		mine.findViewById(R.id.tv_title_bar_city).performClick();
		((TextView) mine.couponDialog.findViewById(R.id.et_exchange_coupon_code)).setText("NOSUCH");
		mine.couponDialog.findViewById(R.id.btn_exchange_coupon_sure).performClick();
		Host.settle(1000);
		assertEquals("兑换码无效", ShadowToast.getTextOfLatestToast());
		// A wrong code leaves the dialog open with its button enabled, and the coupon list stays
		// at one.
		assertTrue(mine.couponDialog.isShowing());
		assertTrue(mine.couponDialog.findViewById(R.id.btn_exchange_coupon_sure).isEnabled());
		assertEquals(1, ((ListView) mine.findViewById(R.id.lv_coupon_activity_list)).getAdapter().getCount() - 1);
	}
}
