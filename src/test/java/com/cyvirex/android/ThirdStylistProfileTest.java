/*
 * Walks a stylist account through the profile jobs reached from StartActivity. They cover two-step
 * profile completion with area picking and a store photo, applying for certification and seeing
 * approval or rejection in the account hub, editing the profile and payout account, and the income
 * screen after paid orders. Each flow drives the screens with the Jobs3 helpers, then reads the
 * stored result back with detail, which asks the server for the user's hairdresser record. answer
 * replies to the latest activity a screen started for a result, with a chosen result code and
 * intent.
 */
package com.cyvirex.android;

import static com.cyvirex.android.Jobs3.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cyvirex.android.activity.AuthenticationActivity;
import com.cyvirex.android.activity.HomeActivity;
import com.cyvirex.android.activity.MenuMyAccount;
import com.cyvirex.android.activity.MenuMyIncomeActivity;
import com.cyvirex.android.activity.RegisterSecondStepActivity;
import com.cyvirex.android.activity.RegisterThirdStepActivity;
import com.cyvirex.android.utils.UserUtils;
import com.cyvirex.stub.StubServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;

import javax.imageio.ImageIO;

/** The third family's stylist-profile jobs, each from activity.StartActivity. */
@RunWith(RobolectricTestRunner.class)
public class ThirdStylistProfileTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = StubServer.start();
		server.reset();
	}

	/**
	 * A real 60×40 PNG in a temp file, so the code that reads the picked image gets decodable
	 * data.
	 */
	private static Uri picture() throws Exception {
		File png = File.createTempFile("pick", ".png");
		ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", png);
		return Uri.fromFile(png);
	}

	/** Answers the screen's last request for a result. */
	private static void answer(Activity a, int resultCode, Intent data) {
		ShadowActivity s = shadowOf(a);
		// Consumes the pending request, so each started-for-result activity is answered once.
		// settle then lets the screen act on the result.
		s.receiveResult(s.getNextStartedActivityForResult().intent, resultCode, data);
		Host.settle(400);
	}

	private static JsonObject detail(Activity a) throws Exception {
		return JsonParser.parseString(post("hairdresser/detail", "userId=" + UserUtils.getUserId(a))).getAsJsonObject()
				.getAsJsonObject("result");
	}

	/** My account, reached through the drawer's "mine" item. */
	private static Activity account(String mobile) throws Exception {
		Activity home = launch(mobile, "abc123");
		// Drawer item 2 opens the mine screen, and its account row opens MenuMyAccount.
		drawer(home, 2);
		Activity mine = next(home);
		click(mine, R.id.rl_mine_account);
		Activity account = next(mine);
		assertTrue(account instanceof MenuMyAccount);
		return account;
	}

	@Test
	public void newStylistCompletesProfileInTwoSteps() throws Exception {
		register(server, "13800000011", "abc123", 2);
		// A stylist whose profile is unfinished is sent straight to the second step at launch.
		Activity second = launch("13800000011", "abc123");
		assertTrue(second instanceof RegisterSecondStepActivity);
		type(second, R.id.register_second_name, "Kim");
		type(second, R.id.register_second_work_year, "5");
		type(second, R.id.register_second_price, "88");
		click(second, R.id.btn_register_second_next_step);
		Activity third = next(second);
		assertTrue(third instanceof RegisterThirdStepActivity);
		type(third, R.id.register_third_server_point_name, "Kim Salon");
		type(third, R.id.register_third_address, "1 Bund Road");
		click(third, R.id.register_third_choose_area);
		// Picks the first province, then its first city. The city screen finishes itself, and the
		// province screen is then given RESULT_OK by hand so the result reaches the third step.
		Activity provinces = next(third);
		((ListView) provinces.findViewById(R.id.citylist_list_list)).performItemClick(null, 0, 0);
		Activity cities = next(provinces);
		((ListView) cities.findViewById(R.id.citylist_list_list)).performItemClick(null, 0, 0);
		assertTrue(cities.isFinishing());
		answer(provinces, Activity.RESULT_OK, null);
		assertTrue(provinces.isFinishing());
		answer(third, 5, null);
		String city = text(third, R.id.register_third_choose_area);
		assertTrue(city.length() > 0);
		click(third, R.id.register_third_commit_register);
		// Submitting without a store photo is refused with a toast.
		assertEquals("未上传服务点店景图", toast());
		ImageView store = (ImageView) third.findViewById(R.id.register_third_store_img);
		Drawable placeholder = store.getDrawable();
		click(third, R.id.register_third_upload_store_img);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_pick_camera).performClick();
		// peek leaves the request pending for answer to consume. The camera's output URI is read
		// from it.
		Uri shot = shadowOf(third).peekNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals("the camera can write it on Android 7 and later", "content", shot.getScheme());
		// The content URI is backed with the PNG's bytes, so the screen can read what the camera
		// wrote.
		shadowOf(third.getContentResolver()).registerInputStream(shot, new FileInputStream(picture().getPath()));
		answer(third, Activity.RESULT_OK, null); // the camera wrote the photo
		// The second answer finishes the crop with an empty intent, after which the store image no
		// longer shows its placeholder.
		answer(third, Activity.RESULT_OK, new Intent()); // cropped in place
		assertNotSame(placeholder, store.getDrawable());
		click(third, R.id.register_third_upload_store_img);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_pick_album).performClick();
		// The album route goes through the crop screen. The third step is then resumed by hand so
		// it picks up the crop before the final submit.
		answer(third, Activity.RESULT_OK, new Intent().setData(picture()));
		click(next(third), R.id.Button_crop);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(third);
		Host.settle(600);
		click(third, R.id.register_third_commit_register);
		assertTrue(next(third) instanceof HomeActivity);
		JsonObject me = detail(third);
		assertEquals("Kim", me.get("stageName").getAsString());
		// The server record keeps the stage name and the price typed in step two.
		assertEquals("1", me.get("state").getAsString());
		assertEquals(88.0, me.get("price").getAsDouble(), 0.001);
	}

	@Test
	public void applyForCertificationAndSeeItInTheAccountHub() throws Exception {
		stylist(server, "13800000012");
		Activity account = account("13800000012");
		// Before certification the hub shows 未认证, and the income row is refused with a toast.
		assertEquals("未认证", text(account, R.id.Is_Certification));
		click(account, R.id.rl_my_setting_income);
		assertEquals("您还未成功认证发型师", toast());
		click(account, R.id.rl_hair_stylist);
		Activity auth = next(account);
		assertTrue(auth instanceof AuthenticationActivity);
		type(auth, R.id.et_authentication_name, "Kim Lee");
		type(auth, R.id.et_authentication_identity, "310101199001011234");
		click(auth, R.id.check_box_iteration2_receipt_wechat);
		type(auth, R.id.tv_iteration2_receipt_wechat, "kimlee");
		click(auth, R.id.btn_authentication_commit);
		// Name, ID number and a payout account are not enough, because the personal photo is
		// checked next.
		assertEquals("未上传个人照", toast());
		Bitmap shot = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
		// Both photo slots go through the camera, and each needs two answers: the capture and the
		// request it starts.
		for (int id : new int[] {R.id.iv_authentication_self, R.id.iv_authentication_identity}) {
			click(auth, id);
			ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_pick_camera).performClick();
			answer(auth, Activity.RESULT_OK, new Intent().putExtra("data", shot));
			answer(auth, Activity.RESULT_OK, new Intent().putExtra("data", shot));
		}
		click(auth, R.id.btn_authentication_commit);
		// After submit the button reads 认证中, and dismissing the single-button tip closes the form.
		assertEquals("认证中", text(auth, R.id.btn_authentication_commit));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_tips_single).performClick();
		assertTrue(auth.isFinishing());
		// The stub approves the application, and a fresh hub then shows the certified text and
		// badge.
		server.family3.certify("13800000012", true);
		Activity again = account("13800000012");
		assertEquals("已认证", text(again, R.id.Is_Certification));
		assertEquals(View.VISIBLE, again.findViewById(R.id.img_Certified_hair_stylist).getVisibility());
	}

	@Test
	public void editProfileSetPayoutAccountSeeIncome() throws Exception {
		stylist(server, "13800000013");
		server.family3.certify("13800000013", true);
		Activity account = account("13800000013");
		click(account, R.id.rl_personal_data);
		Activity data = next(account);
		click(data, R.id.btn_menu_personal_data_2_commit);
		((Spinner) data.findViewById(R.id.spinner_menu_personal_data_sex)).setSelection(1);
		((Spinner) data.findViewById(R.id.register_second_tag)).setSelection(1);
		type(data, R.id.tv_menu_personal_data_birthday, "1990-05-01");
		type(data, R.id.tv_menu_personal_data_work_time, "10:00-20:00");
		type(data, R.id.edit_menu_personal_data_introduce, "Short cuts");
		((CheckBox) data.findViewById(R.id.check_menu_personal_data_monday)).performClick();
		Host.settle(200);
		click(data, R.id.btn_menu_personal_data_2_commit);
		assertTrue(data.isFinishing());
		// Checking Monday is stored as restTime "1,", and the intro is stored as typed.
		JsonObject me = detail(data);
		assertEquals("Short cuts", me.get("selfIntr").getAsString());
		assertEquals("1,", me.get("restTime").getAsString());
		click(account, R.id.rl_receivables);
		Activity pay = next(account);
		click(pay, R.id.btn_collection_commit);
		// Alipay is ticked and filled before the commit that finishes the screen, and the server
		// keeps that account.
		click(pay, R.id.check_box_iteration2_receipt_alipay);
		type(pay, R.id.tv_iteration2_receipt_alipay, "kim@pay");
		click(pay, R.id.btn_collection_commit);
		assertTrue(pay.isFinishing());
		assertEquals("kim@pay", detail(pay).get("alipay").getAsString());
		click(account, R.id.rl_my_setting_income);
		Activity income = next(account);
		// With no orders, the total is 0.00 and the empty view is visible.
		assertEquals("0.00", text(income, R.id.tv_income_sumMoney));
		assertEquals(View.VISIBLE, income.findViewById(R.id.ll_not_data_root).getVisibility());

		String customer = register(server, "13700000013", "abc123", 1);
		// The customer commits each order through the server with a distinct dutyTime and a single
		// project priced 80, and the order is then moved to state 3.
		for (int i = 1; i <= 11; i++) { // eleven haircuts of 80, done at the salon
			String order = JsonParser.parseString(post("order/commit", "token=" + customer + "&data=" + java.net.URLEncoder.encode(
					"{\"targetId\":" + UserUtils.getUserId(account) + ",\"dutyTime\":" + i
					+ ",\"projects\":[{\"projectName\":\"洗剪吹\",\"discountPrice\":80}]}", "UTF-8")))
					.getAsJsonObject().getAsJsonObject("result").get("orderId").getAsString();
			server.family3.setOrderState(order, 3);
		}
		click(account, R.id.rl_my_setting_income);
		MenuMyIncomeActivity earned = (MenuMyIncomeActivity) next(account);
		// The first page holds ten orders: 10 × 80 × 0.8 = 640.00.
		assertEquals("640.00", text(earned, R.id.tv_income_sumMoney)); // the first ten, at 0.8
		// onLoad asks for the next page. Once the clock and replies settle, the total counts all
		// orders: 11 × 80 × 0.8 = 704.00.
		earned.onLoad();
		Host.advance(1000);
		Host.settle(800);
		assertEquals("all eleven", "704.00", text(earned, R.id.tv_income_sumMoney));
	}

	@Test
	public void rejectedCertificationShowsTheReasonAndOpensTheForm() throws Exception {
		stylist(server, "13800000014");
		// The stylist submits a certification straight to the server with its login token, so
		// there is something to reject.
		String token = JsonParser.parseString(post("user/login", "mobile=13800000014&password=abc123")).getAsJsonObject()
				.getAsJsonObject("result").get("token").getAsString();
		post("user/validate", "token=" + token + "&data=" + java.net.URLEncoder.encode("{\"realName\":\"Kim\","
				+ "\"userCardNo\":\"1\",\"validateUrl\":\"a.jpg\",\"userCardUrl\":\"b.jpg\"}", "UTF-8"));
		server.family3.certify("13800000014", false);
		Activity account = account("13800000014");
		assertEquals("未认证", text(account, R.id.Is_Certification));
		click(account, R.id.rl_hair_stylist);
		Activity auth = next(account);
		// The form shows the rejection reason, can be submitted again and is prefilled with the
		// submitted name.
		assertEquals("理由：资料不清晰", text(auth, R.id.tv_authentication_returnContent));
		assertTrue(auth.findViewById(R.id.btn_authentication_commit).isEnabled());
		assertEquals("Kim", text(auth, R.id.et_authentication_name));
	}
}
