/*
 * Drives the app's stylist-side screens under Robolectric against a StubServer, which every test
 * resets first. register() creates an account over HTTP, home() adds a certified profile with a
 * fixed store, and mine() logs in through StartActivity and picks a navigation entry. Each test
 * then moves between activities with open(), next() and back(): it takes the shadow's next started
 * intent and hands results back by hand. Host.settle or Host.advance follows each action before
 * any assertion. Each test checks both what the screens render and what the server reports
 * afterwards.
 */
package com.cyvirex.android.activity;

import static com.cyvirex.android.Jobs3.post;
import static com.cyvirex.android.activity.Family3Fixture.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvirex.android.Host;
import com.cyvirex.android.R;
import com.cyvirex.android.entity.ProjectListEntity;
import com.cyvirex.android.utils.UserUtils;
import com.cyvirex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** The third family's stylist jobs and chat, each from StartActivity as a certified stylist. */
@RunWith(RobolectricTestRunner.class)
public class StylistJobsTest {
	/**
	 * The stylist's phone number: it is the registered account, the saved login and the recipient
	 * of the customer's chat message.
	 */
	static final String MOBILE = "13800000002";
	private StubServer server;
	/**
	 * Filled by home() from the registration reply and used only to post the stylist's profile.
	 */
	private String token;

	@Before
	public void setUp() {
		server = StubServer.start();
		// Reset right after start so each test begins from the same server state.
		server.reset();
	}

	/**
	 * Runs the three sign-up calls in order: verification, the chat account, then user/register
	 * with the code the server keeps for that number. home() passes 2 for the stylist and the
	 * tests pass 1 for a customer.
	 */
	private String register(String mobile, int type) throws Exception {
		post("user/verify", "phone=" + mobile);
		post("chat/register", "username=" + mobile + "&password=abc123");
		String reg = post("user/register", "phone=" + mobile + "&password=abc123&userType=" + type + "&verCode="
				+ server.family3.smsCode(mobile));
		// Greedy matching keeps the last "token" value in the reply, e.g.
		// {"result":{"token":"t1"}} gives t1. A reply without one is returned unchanged.
		return reg.replaceAll(".*\"token\":\"([^\"]+)\".*", "$1");
	}

	/** A certified stylist with a fixed store in Shanghai logs in through StartActivity; Home opens. */
	private Activity home() throws Exception {
		// The profile fixes what later tests assert: base price 80 (shown as "80.00"), stage name
		// 阿明 and a fixed store 明店 with codes 31/3101.
		token = register(MOBILE, 2);
		post("user/registerInfo", "token=" + token + "&data=" + URLEncoder.encode("{\"stageName\":\"阿明\","
				+ "\"xjcProject\":{\"primePrice\":\"80\"},\"fixedShop\":{\"name\":\"明店\",\"cityCode\":\"3101\","
				+ "\"provinceCode\":\"31\",\"place\":\"浦东\",\"logo\":\"\"}}", "UTF-8"));
		server.family3.certify(MOBILE, true);
		// Built but never set up, this activity only serves as a Context for writing preferences
		// before StartActivity runs.
		Activity any = Robolectric.buildActivity(GuideActivity.class).get();
		UserUtils.setLoginInfo(any, MOBILE, "abc123");
		// Saved credentials and the guide flag must be in place before StartActivity is built,
		// because it reads them as it starts.
		UserUtils.setSharedPreferences(any, StartDelayRunnable.KEY_GUIDE_SHOWN, "1");
		Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// Home's intent is read only after the clock has moved on 3 s and the screen has settled.
		Host.advance(3000);
		Host.settle(1500);
		Activity home = Host.start(shadowOf(start).getNextStartedActivity());
		Host.settle(800);
		return home;
	}

	/**
	 * Clicks the navigation row at that position (the view is null and the id equals the position)
	 * and returns the screen it starts. Position 2 reaches Mine and position 4 the conversation
	 * list.
	 */
	private Activity menu(Activity home, int item) throws Exception {
		((ListView) home.findViewById(R.id.lv_navigation_list)).performItemClick(null, item, item);
		return next(home);
	}

	private Activity mine() throws Exception {
		return menu(home(), 2);
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so each started screen can be taken
	 * only once.
	 */
	private static Activity next(Activity from) throws Exception {
		Activity a = Host.start(shadowOf(from).getNextStartedActivity());
		Host.settle(800);
		return a;
	}

	private static Activity open(Activity from, int id) throws Exception {
		from.findViewById(id).performClick();
		return next(from);
	}

	/**
	 * The View overload reaches list rows and dialog windows, which are not in the activity's own
	 * layout.
	 */
	private static void click(View root, int id) {
		root.findViewById(id).performClick();
		Host.settle(600);
	}

	private static void click(Activity a, int id) {
		click(a.getWindow().getDecorView(), id);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Hands a started-for-result screen's result back to its caller. */
	private static void back(Activity caller, Activity callee) {
		// The callee's own starting intent is passed as the request, so call this only after the
		// callee has set its result; the tests check isFinishing first.
		shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(),
				shadowOf(callee).getResultIntent());
		Host.settle(800);
	}

	/**
	 * Only rows that are laid out are read. An empty TextView adds a second space, as in "烫发 烫发
	 * ¥5".
	 */
	private static List<String> rows(AbsListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			out.add(String.join(" ", Host.texts(list.getChildAt(i))));
		}
		return out;
	}

	/**
	 * An 8×8 bitmap returned in the "data" extra wherever a camera or crop result is expected.
	 */
	private static Bitmap photo() {
		return Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
	}

	@Test
	public void priceListSetsBasePriceAddsAndDeletesProjects() throws Exception {
		// The base price starts at the registered 80 and is shown with two decimals.
		Activity prices = open(mine(), R.id.rl_mine_project);
		EditText base = (EditText) prices.findViewById(R.id.edit_mine_product_hair_price);
		assertEquals("80.00", base.getText().toString());
		CheckBox edit = (CheckBox) prices.findViewById(R.id.check_mine_product_price_can_edit);
		// Pressing the check box, typing, then pressing it again is the sequence that stores the
		// new price; 99 comes back as "99.00".
		edit.performClick();
		base.setText("99");
		edit.performClick();
		Host.settle(800);
		assertEquals("99.00", base.getText().toString());
		click(prices, R.id.title_add_icon);
		ListView picker = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_picker);
		// Picker position 1 adds an unsaved project row at list position 1, under the header, with
		// both save and delete buttons.
		picker.performItemClick(null, 1, 1);
		Host.settle(300);
		ListView list = (ListView) prices.findViewById(R.id.lv_mine_products);
		assertEquals("烫发 烫发  ¥5 保存 删除", rows(list).get(1));
		click(list.getChildAt(1), R.id.tv_project_item_save);
		// Once saved, the row loses its save button.
		assertEquals("烫发 烫发  ¥5 删除", rows(list).get(1));
		click(list.getChildAt(1), R.id.tv_project_item_delete);
		Host.settle(500);
		// Only the header remains after the delete button on the row itself.
		assertEquals(1, list.getChildCount());
		// A saved project's row (position 1, under the header) is tapped and the delete confirmed.
		click(prices, R.id.title_add_icon);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_picker)).performItemClick(null, 1, 1);
		Host.settle(300);
		click(list.getChildAt(1), R.id.tv_project_item_save);
		assertEquals("烫发 烫发  ¥5 删除", rows(list).get(1));
		// Tapping the row rather than its button opens a confirmation; btn_tips_right confirms it.
		list.performItemClick(list.getChildAt(1), 1, 1);
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btn_tips_right);
		Host.settle(500);
		assertEquals(1, list.getChildCount());
		// The server must agree with the screen: the project is gone and the base price of 99 was
		// stored.
		assertFalse(post("project/mine", "userId=" + UserUtils.getUserId(prices)).contains("烫发"));
		assertTrue(post("project/mine", "userId=" + UserUtils.getUserId(prices)).contains("99.00"));
	}

	/** Adds a work from the works screen: a camera photo, the first category, published. */
	private void addWork(Activity works) throws Exception {
		// Each work comes from the camera path and is published; back() returns the result so the
		// works grid shows it.
		Activity add = open(works, R.id.tv_mine_production_add);
		click(add, R.id.iv_add_product_image);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_pick_camera).performClick();
		// The camera intent must be taken before receiveResult, which is matched against it.
		Intent camera = shadowOf(add).getNextStartedActivity();
		shadowOf(add).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo()));
		click(add, R.id.btn_add_product_submit);
		assertTrue(add.isFinishing());
		back(works, add);
	}

	@Test
	public void worksAreAddedSortedOpenedAndDeletedByTheOwner() throws Exception {
		Activity works = open(mine(), R.id.rl_mine_production);
		addWork(works);
		addWork(works);
		android.widget.GridView grid = (android.widget.GridView) works.findViewById(R.id.grid_mine_production);
		assertEquals(2, grid.getAdapter().getCount());
		String first = worksId(grid, 0), second = worksId(grid, 1);
		// A customer praises the second work, so only that work has a praise when the hot tab
		// sorts.
		String fan = register("13900000009", 1);
		post("works/praise", "token=" + fan + "&data=" + URLEncoder.encode("{\"worksId\":\"" + second + "\"}", "UTF-8"));
		// The hot tab must put the praised work first, ahead of the earlier one.
		click(works, R.id.rbtn_mine_production_hot);
		assertEquals(second, worksId(grid, 0));
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Activity work = next(works);
		click(work, R.id.iv_work_delete);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_tips_right).performClick();
		Host.settle(800);
		assertTrue(work.isFinishing());
		back(works, work);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals(first, worksId(grid, 0));
	}

	private static String worksId(android.widget.GridView grid, int i) {
		// Ids come from the adapter's items, not from row text, so the order check does not depend
		// on the layout.
		return String.valueOf(((com.cyvirex.android.entity.HairdoWorksUserEntity.Works) grid.getAdapter().getItem(i)).worksId);
	}

	/** Picks a day; its slots arrive and the grid is laid out again (the clock moves a frame on). */
	private static void day(ViewGroup days, int i) {
		days.getChildAt(i).performClick();
		Host.settle(800);
		Host.advance(100);
	}

	@Test
	public void scheduleBlocksAndFreesSlotsOfAComingDay() throws Exception {
		// The schedule offers five days; index 4 is the last of them.
		Activity time = open(mine(), R.id.rl_mine_subscribe);
		ViewGroup days = (ViewGroup) time.findViewById(R.id.ll_time_day);
		assertEquals(5, days.getChildCount());
		day(days, 4);
		android.widget.GridView grid = (android.widget.GridView) time.findViewById(R.id.gv_make_stroke);
		grid.getChildAt(0).findViewById(R.id.rl_make_colors).performClick();
		grid.getChildAt(1).findViewById(R.id.rl_make_colors).performClick();
		click(time, R.id.btn_make_confirm);
		assertEquals("管理时间成功", ShadowToast.getTextOfLatestToast());
		// Picking the same day again fetches its slots, so the grid shows what the server kept
		// rather than local toggles.
		day(days, 4);
		assertEquals("10:00 不可预约", String.join(" ", Host.texts(grid.getChildAt(0))));
		assertEquals("10:30 不可预约", String.join(" ", Host.texts(grid.getChildAt(1))));
		// Tapping a blocked slot and confirming frees just that slot.
		grid.getChildAt(0).findViewById(R.id.rl_make_colors).performClick();
		click(time, R.id.btn_make_confirm);
		day(days, 4);
		assertEquals("10:00 可预约", String.join(" ", Host.texts(grid.getChildAt(0))));
		assertEquals("10:30 不可预约", String.join(" ", Host.texts(grid.getChildAt(1))));
		// Another day still has 10:30 free, so the blocks belong to one day only.
		day(days, 3);
		assertEquals("10:30 可预约", String.join(" ", Host.texts(grid.getChildAt(1))));
	}

	@Test
	public void couponsAreIssuedWithTheDatePickerListedAndDeleted() throws Exception {
		Activity coupons = open(mine(), R.id.rl_mine_hair_coupons);
		// The title bar's city view is the control that starts coupon creation.
		Activity create = open(coupons, R.id.tv_title_bar_city);
		type(create, R.id.edt_coupo_name_name, "新客立减");
		type(create, R.id.et_coupon_money, "20");
		type(create, R.id.edit_conpon_amount, "3");
		click(create, R.id.edit_conpon_endtime);
		android.widget.PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Confirming the picker without changing it must still fill the field as yyyy-MM-dd.
		picker.getContentView().findViewById(R.id.btn_date_picker_sure).performClick();
		assertTrue(((EditText) create.findViewById(R.id.edit_conpon_endtime)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d"));
		click(create, R.id.btn_new_conpon_commit);
		// The latest toast is the failure message if the screen stays open.
		assertTrue(ShadowToast.getTextOfLatestToast(), create.isFinishing());
		back(coupons, create);
		ListView list = (ListView) coupons.findViewById(R.id.lv_coupon_activity_list);
		Host.advance(100);
		// The expiry text is removed before comparing because it holds the picked date, which
		// depends on the clock.
		assertEquals("¥20.0 新客立减 限洗剪吹 共 3 张 删除", rows(list).get(1).replaceAll(" 有效期至 \\S+", ""));
		click(list.getChildAt(1), R.id.tv_coupon_item_delete);
		Host.advance(100);
		// The adapter count includes the header, so 1 means no coupons are left.
		assertEquals(1, list.getAdapter().getCount()); // the list's header alone
	}

	@Test
	public void myPublicPageOpensFromMine() throws Exception {
		Activity page = open(mine(), R.id.rl_mine_homepage);
		assertTrue(page instanceof HairdoInfoActivity);
		Host.advance(600);
		Host.settle(1000);
		Host.advance(100);
		// The stage name from home()'s profile must appear once the page's data has arrived.
		assertTrue(Host.texts(page).toString(), Host.texts(page).contains("阿明"));
	}

	@Test
	public void screensNothingOpensRunWhenStarted() throws Exception {
		home();
		// These screens are built directly rather than opened through Mine; home() only supplies
		// the logged-in stylist.
		Activity all = Robolectric.buildActivity(MenuMyServicePointAllActivity.class).setup().get();
		Host.settle(1500);
		assertFalse(all.isFinishing());
		click(all, R.id.tv_title_bar_city); // 编辑
		click(all, R.id.tv_title_bar_city); // 保存, with no full-time store among the stylist's places
		Host.settle(800);
		assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
		assertFalse(all.isFinishing());
		// Everything from "code" up to the last "result": is replaced, so {"code":0,"result":X}
		// becomes {"result":X}, which Gson maps onto ProjectListEntity.
		ProjectListEntity projects = new com.google.gson.Gson().fromJson(
				post("project/all", "targetId=" + UserUtils.getUserId(all)).replaceAll("\"code\".*\"result\":", "\"result\":"),
				ProjectListEntity.class);
		Activity items = Host.start(new Intent(all, HairdoProjectItemActivity.class).putExtra("hairdoUserProjectEntity", projects));
		// The project screen must show the registered base price of 80.
		assertTrue(Host.texts(items).toString(), Host.texts(items).contains("￥ 80.00"));
		Activity report = Robolectric.buildActivity(JubaoActivity.class).setup().get();
		type(report, R.id.back_ed_content, "盗图");
		// After the two characters are typed, the length counter reads 48.
		assertEquals("48", ((TextView) report.findViewById(R.id.back_tv_length)).getText().toString());
	}
	/** Takes the store's photo with the camera, crops it, and lets the upload land. */
	private static void storePhoto(Activity store) {
		click(store, R.id.register_third_store_img);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_pick_camera).performClick();
		for (int i = 0; i < 2; i++) { // the camera's picture, then the crop
			// Each round answers the intent started last: the crop is started only after the
			// camera result arrives, so the order cannot change.
			shadowOf(store).receiveResult(shadowOf(store).getNextStartedActivity(), Activity.RESULT_OK,
					new Intent().putExtra("data", photo()));
		}
		Host.settle(800);
	}

	@Test
	public void fixedStoreIsEditedWithACroppedPhoto() throws Exception {
		Activity store = open(mine(), R.id.rl_mine_all_servicepoint);
		// The form is prefilled from the registered shop; codes 31/3101 show as 上海.
		assertEquals("明店", ((EditText) store.findViewById(R.id.register_third_server_point_name)).getText().toString());
		assertEquals("上海", ((TextView) store.findViewById(R.id.register_third_choose_area)).getText().toString());
		// This first press comes before any change; only the press after the new name and photo is
		// expected to save.
		click(store, R.id.register_third_commit_register);
		type(store, R.id.register_third_server_point_name, "明店二号");
		storePhoto(store);
		click(store, R.id.register_third_commit_register);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(store.isFinishing());
		String shop = post("shop/fixed", "token=" + UserUtils.getToken(store));
		// A non-empty logo shows the cropped photo reached the server.
		assertTrue(shop, shop.contains("明店二号") && !shop.contains("\"logo\":\"\""));
	}

	@Test
	public void partTimeStoresArePickedSavedAndANewOneApplied() throws Exception {
		Activity mine = mine();
		Activity points = open(mine, R.id.rl_mine_service_point);
		Host.advance(100);
		Host.settle(800);
		Host.advance(100);
		// find pulls the RecyclerView out of the pull-to-load wrapper; the server offers two
		// part-time stores.
		RecyclerView list = find(points.findViewById(R.id.pullLoadMoreRecyclerView), RecyclerView.class);
		assertEquals(2, list.getAdapter().getItemCount());
		list.getChildAt(0).performClick();
		list.getChildAt(1).performClick();
		// Tapping an already chosen store a second time is refused with a toast.
		list.getChildAt(1).performClick();
		assertEquals("不可以重复选择", ShadowToast.getTextOfLatestToast());
		click(points, R.id.tv_service_point_Confirm);
		assertEquals("编辑保存成功", ShadowToast.getTextOfLatestToast());
		String mineShops = post("shop/ofHairdresser", "userId=" + UserUtils.getUserId(points));
		// Both stores' names must be in the server's list for this stylist.
		assertTrue(mineShops, mineShops.contains("静安旗舰店") && mineShops.contains("徐汇店"));
		Activity apply = open(points, R.id.tv_service_point_Apply);
		type(apply, R.id.et_apply_servicepoint_name, "新店");
		type(apply, R.id.et_apply_servicepoint_address, "长宁区1号");
		type(apply, R.id.et_apply_servicepoint_shopname, "王店主");
		click(apply, R.id.rl_submit_alipay_servicepoint);
		// Submitting without the owner's phone is refused before anything is sent.
		assertEquals("请输入店主手机号", ShadowToast.getTextOfLatestToast());
		type(apply, R.id.et_apply_servicepoint_shopPhone, "13700000000");
		click(apply, R.id.rl_submit_alipay_servicepoint);
		assertTrue(apply.isFinishing());
	}
	@Test
	public void aCustomersMessageNotifiesAndIsAnsweredFromTheConversationList() throws Exception {
		Activity home = home();
		String fan = "13900000009";
		register(fan, 1);
		// The chat login reply's "result" string is the customer's chat token, extracted the same
		// way as the registration token.
		String chat = post("chat/login", "username=" + fan + "&password=abc123").replaceAll(".*\"result\":\"([^\"]+)\".*", "$1");
		post("chat/send", "token=" + chat + "&to=" + MOBILE + "&text=" + URLEncoder.encode("明天有空吗", "UTF-8"));
		Host.advance(5000);
		Host.settle(1000);
		Host.advance(100);
		NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification id 1 carries the message in quotes; the home badge counts one unread
		// message.
		assertEquals("\"明天有空吗\"", shadowOf(nm).getNotification(1).tickerText.toString());
		assertEquals("1", ((TextView) home.findViewById(R.id.indicate_img)).getText().toString());
		Activity calls = menu(home, 4);
		ListView list = find(calls.findViewById(R.id.fragment_container), ListView.class);
		Host.advance(100);
		// The conversation row shows the sender, the unread count and the last message.
		assertEquals(fan + "（1）\n明天有空吗", String.join(" ", Host.texts(list.getChildAt(0))));
		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity talk = next(calls);
		View root = talk.findViewById(R.id.container);
		find(root, EditText.class).setText("有的，下午三点");
		find(root, android.widget.Button.class).performClick();
		Host.settle(1000);
		// The reply is checked from the customer's side, through their chat token.
		assertTrue(post("chat/messages", "token=" + chat).contains("有的，下午三点"));
		Host.advance(100);
		// Row 1, after the customer's message, holds the stylist's own reply.
		assertEquals("我：有的，下午三点", String.join(" ", Host.texts(find(root, ListView.class).getChildAt(1))));
	}
	@Test
	public void movingTheFixedStoreToAnotherProvinceAsksAndClearsPartTimeStores() throws Exception {
		Activity mine = mine();
		// The lazy .*? takes the first shop id in the reply, e.g. [{"shopId":7},{"shopId":9}]
		// gives 7. That store is then set to state 1 for this stylist.
		String me = "token=" + UserUtils.getToken(mine), id = post("shop/partTime", "cityCode=3101").replaceAll("^.*?\"shopId\":(\\d+).*$", "$1");
		post("shop/updatePartTime", me + "&data=" + URLEncoder.encode("{\"shops\":[{\"shopId\":" + id + ",\"state\":1}]}", "UTF-8"));
		Activity store = open(mine, R.id.rl_mine_all_servicepoint);
		click(store, R.id.register_third_commit_register);
		Activity provinces = open(store, R.id.register_third_choose_area);
		((ListView) provinces.findViewById(R.id.citylist_list_list)).performItemClick(null, 0, 0);
		Activity cities = next(provinces);
		((ListView) cities.findViewById(R.id.citylist_list_list)).performItemClick(null, 0, 0);
		// Results go back innermost first, city list to province list and then province list to
		// the store, the reverse of opening.
		back(provinces, cities);
		back(store, provinces);
		assertEquals("北京", ((TextView) store.findViewById(R.id.register_third_choose_area)).getText().toString());
		click(store, R.id.register_third_commit_register);
		// The new area needs a photo; saving without one is refused.
		assertEquals("上传图片不能为空", ShadowToast.getTextOfLatestToast());
		storePhoto(store);
		click(store, R.id.register_third_commit_register);
		// With a photo, saving first asks for confirmation instead of finishing.
		assertFalse(store.isFinishing());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_tips_right).performClick();
		Host.settle(800);
		assertTrue(store.isFinishing());
		// The trailing comma keeps id 7 from matching 71.
		assertFalse(post("shop/ofHairdresser", "userId=" + UserUtils.getUserId(store)).contains("shopId\":" + id + ","));
		// The saved city preference follows the new area.
		assertEquals("北京", UserUtils.getSharedPreferences(store, "city_person"));
	}
}
