/*
 * Tests the customer browsing flows that start from HomeActivity: city choice, trendy hairstyles,
 * work detail marks, fashion news, stylist ranking, search and one-tap matching. Every test seeds
 * stylists, works or news on the reset server through Family3Data, opens the home screen, then
 * clicks through. Family3Fixture.next follows each started activity. opened() reads only the class
 * name of the next started intent. Results between activities are handed back by hand with
 * receiveResult, and Host.settle or Host.advance let asynchronous loads finish before each
 * assertion.
 */
package com.cyvirex.android.activity;

import static com.cyvirex.android.activity.Family3Fixture.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ScrollView;

import com.cyvirex.android.Host;
import com.cyvirex.android.R;
import com.cyvirex.android.entity.HairdoWorksUserEntity.Works;
import com.cyvirex.android.entity.ProductListResult.HairstyleItem;
import com.cyvirex.android.utils.UserUtils;
import com.cyvirex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** The third family's customer browsing jobs, from StartActivity, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CustomerBrowseTest {
	private StubServer server;
	private Family3Data data;

	@Before
	public void setUp() {
		server = StubServer.start();
		server.reset();
		data = new Family3Data(server);
	}

	/**
	 * Returns the short class name of the next started activity, relative to the app package, e.g.
	 * ".activity.HairdoWorkInfoActivity". getNextStartedActivity removes that intent from the
	 * queue, so successive calls see successive launches.
	 */
	private static String opened(android.app.Activity from) {
		return shadowOf(from).getNextStartedActivity().getComponent().getShortClassName();
	}


	@Test
	public void pickingACityFromHomeSetsTheCurrentCity() throws Exception {
		HomeActivity home = Family3Data.home();
		home.findViewById(R.id.tv_point_address).performClick();
		Activity provinces = Family3Fixture.next(home);
		ListView list = (ListView) provinces.findViewById(R.id.citylist_list_list);
		list.performItemClick(null, 0, 0); // 北京市
		Intent toCities = shadowOf(provinces).getNextStartedActivity();
		// The city list is started by hand from the intent the province screen sent.
		Activity cities = Host.start(toCities);
		((ListView) cities.findViewById(R.id.citylist_list_list)).performItemClick(null, 0, 0);
		assertTrue(cities.isFinishing());
		// Activity results are not passed back automatically here, so each finished screen's
		// result code is handed to its caller in turn: city to province, then province to home.
		shadowOf(provinces).receiveResult(toCities, shadowOf(cities).getResultCode(), null);
		assertTrue(provinces.isFinishing());
		// receiveResult looks up the request by the started intent, so this intent must match the
		// one the home screen used to open CityListActivity.
		shadowOf(home).receiveResult(new Intent(home, CityListActivity.class), shadowOf(provinces).getResultCode(), null);
		assertEquals("北京", ((TextView) home.findViewById(R.id.tv_point_address)).getText().toString());
		// Choosing the first province and its first city must store city code 1101 in shared
		// preferences as well as showing the city name.
		assertEquals("1101", UserUtils.getSharedPreferences(home, "mLocationCityCode"));
		assertEquals(View.GONE, home.findViewById(R.id.ll_index_gone_layout).getVisibility());
	}

	@Test
	public void trendyHairstylesFollowCategoryAndTab() throws Exception {
		String token = data.stylist("13800000012", "小美", 60, "3", "1002")[1];
		// Four works are seeded: one under subcategory 111, two under 12 and one under category 2
		// with 21. The grid counts asserted below (1, then 2, then 1) each pick out one of these
		// groups by tab.
		Family3Data.work(token, 1, 111);
		Family3Data.work(token, 1, 12);
		Family3Data.work(token, 1, 12);
		Family3Data.work(token, 2, 21);
		HomeActivity home = Family3Data.home();
		home.findViewById(R.id.ll_iteration2_index_fashion_hair).performClick();
		Activity tide = Family3Fixture.next(home);
		GridView grid = (GridView) tide.findViewById(R.id.grid_tide_hair_style);
		assertEquals("短发", ((TextView) tide.findViewById(R.id.rbtn_spa_custom_share)).getText().toString());
		assertEquals(1, grid.getAdapter().getCount()); // 短发 > 波波头
		tide.findViewById(R.id.rbtn_spa_hair_style).performClick(); // 长发: no third level
		Host.settle(800);
		assertEquals(2, grid.getAdapter().getCount());
		tide.findViewById(R.id.rbtn_fashion_sculpt).performClick(); // loads 长发 in 造型 first
		Host.settle(800);
		// Switching to the sculpt tab reloads its categories, so the first-level button now
		// carries a different label.
		assertEquals("编发", ((TextView) tide.findViewById(R.id.rbtn_spa_custom_share)).getText().toString());
		tide.findViewById(R.id.rbtn_spa_custom_share).performClick();
		Host.settle(800);
		assertEquals(1, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		assertEquals(".activity.HairdoWorkInfoActivity", opened(tide));
	}

	/**
	 * Reads the work's detail as raw JSON and checks for the literal "key":true, so the match
	 * depends on there being no space after the colon in the server's output.
	 */
	private static boolean status(String token, String worksId, String key) throws Exception {
		return Family3Data.post("works/detail", "token", token, "worksId", worksId).contains("\"" + key + "\":true");
	}

	@Test
	public void aWorkSwipesMarksUndoesSavesAndShares() throws Exception {
		String token = data.stylist("13800000013", "阿杰", 88, "1", "1002")[1];
		Family3Data.work(token, 1, 11);
		Family3Data.work(token, 1, 11);
		HomeActivity home = Family3Data.home();
		ViewPager barbers = (ViewPager) ((ViewGroup) home.findViewById(R.id.index_hairdresser_banner)).getChildAt(0);
		barbers.getChildAt(0).performClick();
		Activity profile = Family3Fixture.next(home);
		Host.advance(500);
		Host.settle(1000);
		ViewGroup strip = (ViewGroup) profile.findViewById(R.id.newsWorks);
		String first = String.valueOf(((Works) strip.getChildAt(0).getTag()).worksId);
		String second = String.valueOf(((Works) strip.getChildAt(1).getTag()).worksId);
		// The second thumbnail is opened, yet the pager is then set to item 0. The loop checks
		// that marks land on the first work, the one on screen, and not on the second.
		strip.getChildAt(1).performClick();
		Activity work = Family3Fixture.next(profile);
		ViewPager photos = (ViewPager) work.findViewById(R.id.production_area);
		assertEquals(2, photos.getAdapter().getCount());
		photos.setCurrentItem(0);
		Host.settle(100);
		String me = UserUtils.getToken(work);
		int[] icons = {R.id.viewpager_iv_zan, R.id.viewpager_iv_collect, R.id.viewpager_iv_jubao};
		// Keys are paired by index with the icons above: like, collect and report.
		String[] keys = {"praiseStatus", "collectStatus", "informStatus"};
		// Each icon is a toggle. The first click must set its flag on the shown work only, and the
		// second click must clear it.
		for (int i = 0; i < 3; i++) {
			work.findViewById(icons[i]).performClick();
			Host.settle(500);
			assertTrue(status(me, first, keys[i]));
			assertFalse(status(me, second, keys[i]));
			work.findViewById(icons[i]).performClick();
			Host.settle(500);
			assertFalse(status(me, first, keys[i]));
		}
		work.findViewById(R.id.viewpager_iv_download).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("图片已成功保存至"));
		work.findViewById(R.id.iv_work_shared).performClick();
		// The share goes through a chooser, whose EXTRA_INTENT holds the actual send intent
		// carrying the text.
		Intent share = shadowOf(work).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).matches("发型秀作品 http://127.0.0.1:18080/3.0/img/\\S+ .*"));
	}

	@Test
	public void fashionNewsListsAndOpensItsPage() throws Exception {
		HomeActivity home = Family3Data.home();
		home.findViewById(R.id.ll_iteration2_index_fashion_news).performClick();
		Activity news = Family3Fixture.next(home);
		assertTrue(Host.texts(news).contains("护发小知识"));
		RecyclerView list = find(news.findViewById(R.id.refresh_fashion_news), RecyclerView.class);
		// Row 1 is clicked, so the opened page must load that item's own URL, ending in news2.
		list.getChildAt(1).performClick();
		Activity page = Family3Fixture.next(news);
		assertTrue(Host.texts(page).contains("护发小知识"));
		assertEquals("http://127.0.0.1:18080/3.0/page/news2", shadowOf((WebView) page.findViewById(R.id.home_banner_web_view)).getLastLoadedUrl());
	}

	@Test
	public void fashionNewsPastAFullPageLoadsTheNext() throws Exception {
		// Ten news items are added. The list reaches 12 after the second page, so two exist
		// beforehand, and the first page holds 10.
		for (int i = 3; i <= 12; i++) {
			server.family3.addNews("资讯" + i, "http://127.0.0.1:18080/3.0/page/news" + i, "996633");
		}
		HomeActivity home = Family3Data.home();
		home.findViewById(R.id.ll_iteration2_index_fashion_news).performClick();
		Activity news = Family3Fixture.next(home);
		RecyclerView list = find(news.findViewById(R.id.refresh_fashion_news), RecyclerView.class);
		assertEquals(10, list.getAdapter().getItemCount());
		// Scrolling far past the end reaches the last row, which triggers loading page 2 and
		// brings the count from 10 to 12.
		list.scrollBy(0, 10000); // to the last row: page 2
		Host.settle(1000);
		assertEquals(12, list.getAdapter().getItemCount());
	}


	/**
	 * Clicks row index in the list with listId inside the most recent popup window, then waits for
	 * the filtered reload. It is package-private so the error tests reuse it.
	 */
	static void pick(int listId, int index) {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ListView) popup.getContentView().findViewById(listId)).performItemClick(null, index, 0);
		Host.settle(800);
	}

	/**
	 * Gives the stage names of the ranking's current hairstyle list in display order, so each
	 * filter's result can be compared as a whole list.
	 */
	private static List<String> names(RankingTheStylistActivity ranking) {
		List<String> names = new ArrayList<String>();
		for (HairstyleItem item : ranking.hairstyleList) {
			names.add(item.stageName);
		}
		return names;
	}

	@Test
	public void stylistRankingFiltersByDistanceSortAndTag() throws Exception {
		data.stylist("13800000014", "阿杰", 88, "1", "1002"); // 静安, 1.8 km away
		data.stylist("13800000015", "小美", 60, "2", "1003"); // 徐汇, 4 km away
		HomeActivity home = Family3Data.home();
		home.findViewById(R.id.ll_iteration2_index_hairstylist_rank).performClick();
		RankingTheStylistActivity ranking = (RankingTheStylistActivity) Family3Fixture.next(home);
		// Before any filter, the two stylists appear in seed order.
		assertEquals(List.of("阿杰", "小美"), names(ranking));
		ranking.starRadio.performClick();
		pick(R.id.lv_filter, 1); // 价格从低到高
		// Sorting by price from low to high puts the stylist with price 60 ahead of the one with
		// 88.
		assertEquals(List.of("小美", "阿杰"), names(ranking));
		ranking.nearbyRadio.performClick();
		pick(R.id.lv_filter, 3); // 2000米
		// Only the stylist about 1.8 km away passes the 2000 m distance filter; the one 4 km away
		// drops out.
		assertEquals(List.of("阿杰"), names(ranking));
		ranking.tagsRadio.performClick();
		pick(R.id.lv_filter, 2); // 烫染
		HomePageSearchActivity search = (HomePageSearchActivity) Family3Fixture.next(ranking);
		// The tag filter does not reorder the ranking; it opens the search screen with the one
		// stylist whose tag matches.
		assertEquals("小美", search.results.get(0).stageName);
		assertEquals(1, search.results.size());
	}

	@Test
	public void searchFromHomeFindsStylistsAndOpensOne() throws Exception {
		String id = data.stylist("13800000016", "阿杰", 88, "1", "1002")[0];
		data.stylist("13800000017", "小美", 60, "2", "1003");
		HomeActivity home = Family3Data.home();
		// The search field opens the search screen on a touch-up event rather than on a click, so
		// a single ACTION_UP is dispatched to it.
		home.findViewById(R.id.edt_reconciliation_search).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		HomePageSearchActivity search = (HomePageSearchActivity) Family3Fixture.next(home);
		search.searchEdit.setText("杰");
		search.findViewById(R.id.iv_searchImage).performClick();
		Host.settle(800);
		ListView list = (ListView) search.findViewById(R.id.lv_search_hair);
		assertEquals(2, list.getAdapter().getCount()); // the empty header and 阿杰
		// Position 1 skips the header row, so the first result opens and its targetId must be the
		// seeded stylist's id.
		list.performItemClick(null, 1, 0);
		assertEquals(id, shadowOf(search).getNextStartedActivity().getStringExtra("targetId"));
	}

	/**
	 * Opens the picker dialog behind a form text field and clicks row index in its lv_picker list.
	 */
	private static void choose(IndexMakeAppointmentActivity form, int textId, int index) {
		form.findViewById(textId).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_picker)).performItemClick(null, index, 0);
		Host.settle(100);
	}

	@Test
	public void oneTapMatchFindsTheStylistOfTheWishes() throws Exception {
		data.stylist("13800000018", "阿杰", 88, "1", "1002");
		String id = data.stylist("13800000019", "小美", 60, "2", "1003")[0];
		HomeActivity home = Family3Data.home();
		home.findViewById(R.id.ll_iteration2_index_reservation).performClick();
		IndexMakeAppointmentActivity form = (IndexMakeAppointmentActivity) Family3Fixture.next(home);
		// Submitting the empty form fails on the first check, the sex field.
		form.findViewById(R.id.btn_appointment_commit).performClick();
		assertEquals("请选择您的性别", ShadowToast.getTextOfLatestToast());
		((Spinner) form.findViewById(R.id.spinner_appointment_sex)).setSelection(2);
		((TextView) form.findViewById(R.id.edit_appointment_age)).setText("26");
		choose(form, R.id.tv_appointment_work, 1);
		choose(form, R.id.tv_appointment_style, 0);
		form.checkBox2.setChecked(true); // 烫染
		form.findViewById(R.id.btn_appointment_commit).performClick();
		// The clock is advanced 10000 ms before settling so timed steps after submitting can run.
		Host.advance(10000);
		Host.settle(800);
		Intent next = shadowOf(form).getNextStartedActivity();
		// The wishes (spinner choice 2, age 26, the picked job and style, and the second checkbox)
		// must match the stylist seeded second, and the started profile is flagged as a successful
		// appointment.
		assertEquals(id, next.getStringExtra("targetId"));
		assertTrue(next.getBooleanExtra("appointmentSuccess", false));
	}

	@Test
	public void homeShowsItsBlocksPagesWorksAndOpensEachScreen() throws Exception {
		String[] s = data.stylist("13800000011", "阿杰", 88, "1", "1002");
		// Twelve works are posted so the grid shows a first page of 10. Loading more then reaches
		// 12, and a refresh goes back to 10.
		for (int i = 0; i < 12; i++) {
			Family3Data.work(s[1], 1, 11);
		}
		HomeActivity home = Family3Data.home();
		ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.index_top_banner)).getChildAt(0);
		assertEquals(2, banner.getAdapter().getCount());
		// The hot-list and hot-news images carry a tag only after their data has been bound, so a
		// non-null tag shows those blocks loaded.
		assertTrue(home.findViewById(R.id.img_iteration2_index_hot_list2).getTag() != null);
		assertTrue(home.findViewById(R.id.img_iteration2_index_hot_news4).getTag() != null);
		ViewPager barbers = (ViewPager) ((ViewGroup) home.findViewById(R.id.index_hairdresser_banner)).getChildAt(0);
		assertEquals(1, barbers.getAdapter().getCount());
		GridView grid = (GridView) home.findViewById(R.id.gv_index_second_grid);
		assertEquals(10, grid.getAdapter().getCount());

		Method over = ScrollView.class.getDeclaredMethod("onOverScrolled", int.class, int.class, boolean.class, boolean.class);
		over.setAccessible(true);
		over.invoke(home.findViewById(R.id.scroll_index_view), 0, 500, false, true);
		Host.settle(800);
		assertEquals(12, grid.getAdapter().getCount());
		home.onRefresh();
		Host.advance(1000);
		Host.settle(800);
		assertEquals(10, grid.getAdapter().getCount());

		banner.getChildAt(0).performClick();
		assertEquals(".activity.CommonWebViewActivity", opened(home));
		home.findViewById(R.id.img_iteration2_index_hot_list1).performClick();
		assertEquals(".activity.TideHairstyleActicity", opened(home));
		home.findViewById(R.id.img_iteration2_index_hot_news1).performClick();
		assertEquals(".activity.FashionNewsActivity", opened(home));
		barbers.getChildAt(0).performClick();
		assertEquals(".activity.HairdoInfoActivity", opened(home));
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertEquals(".activity.HairdoWorkInfoActivity", opened(home));
		int[] ids = {R.id.ll_iteration2_index_hairstylist_rank, R.id.ll_iteration2_index_fashion_hair,
				R.id.ll_iteration2_index_fashion_news, R.id.ll_iteration2_index_reservation, R.id.tv_point_address};
		String[] screens = {"RankingTheStylist", "TideHairstyleActicity", "FashionNews", "IndexMakeAppointment", "CityList"};
		// ids and screens are parallel arrays. Because opened() consumes each intent, every check
		// sees only the launch from the click just made, and startsWith allows for the shortened
		// screen names.
		for (int i = 0; i < ids.length; i++) {
			home.findViewById(ids[i]).performClick();
			assertTrue(opened(home).startsWith(".activity." + screens[i]));
		}
	}
}
