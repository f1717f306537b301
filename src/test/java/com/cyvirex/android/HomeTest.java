/*
 * Drives the home screen through its banner gallery, stylist grid, city picker and a faked
 * location fix, and asserts on the screens each one opens and on the home city kept by CityManage.
 * A system property feeds the location, and the two location tests show that a fix resolves to
 * city id 1101 whether or not a province comes with it. The destroy test checks that the location
 * receiver is unregistered once the screen is gone.
 */
package com.cyvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import com.cyvirex.android.utils.CityManage;
import com.cyvirex.android.utils.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The home screen: banners, the barber grid, the home city, and the device's location. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends BrowseBase {

	private AdapterView<?> grid(Activity main) {
		return (AdapterView<?>) view(main, R.id.fash_gv_homegrid);
	}

	@Test
	public void bannerOpensItsPageInTheWebView() throws Exception {
		Activity main = open(MainActivity.class);
		AdapterView<?> gallery = (AdapterView<?>) main.findViewById(R.id.find_bannergallery);
		tapRow(gallery, 1);
		WebViewActivity web = next(main, WebViewActivity.class);
		WebView page = (WebView) view(web, R.id.webView);
		// Gallery position 1, the second banner, loads page/banner/2 under the API base URL;
		// nobody is logged in, so the login button shows.
		assertEquals(Const.API_BASE_URL + "page/banner/2", shadowOf(page).getLastLoadedUrl());
		assertTrue("a guest gets the login button", view(web, R.id.webview_btn_layout).isShown());
	}

	@Test
	public void aClosedHomeStopsListeningForTheLocation() {
		// Runs the whole lifecycle to destroy, after which no registered receiver may still filter
		// for the location-finished action.
		Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
		for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			assertFalse(receiver.getIntentFilter().hasAction("com.nan37.android.LocationFinished"));
		}
	}

	@Test
	public void barberOfTheGridOpensHisPage() throws Exception {
		Activity main = open(MainActivity.class);
		tapRow(grid(main), 2);
		Activity data = next(main, DataActivity.class);
		assertEquals("Tony老师", ((TextView) view(data, R.id.mystore_top_nickname)).getText().toString());
	}

	@Test
	public void pickingACityChangesTheHomeCityAndItsGrid() throws Exception {
		Activity main = open(MainActivity.class);
		tap(main, R.id.home_tv_city);
		Activity provinces = next(main, CityListActivity.class);
		ListView list = (ListView) view(provinces, R.id.citylist_list_list);
		tapRow(list, 0); // 北京市
		Activity cities = next(provinces, CityActivity.class);
		tapRow((ListView) view(cities, R.id.citylist_list_list), 0);
		// Picking a city finishes both the city and the province screens and sets home city 1101;
		// back on home, the label reads the full name and the grid keeps only the stylist of that
		// city.
		assertTrue(cities.isFinishing());
		assertTrue("the province list closes too", provinces.isFinishing());
		assertEquals("1101", CityManage.getHomecity().getId());

		backTo(main);
		assertEquals("北京市", ((TextView) view(main, R.id.home_tv_city)).getText().toString());
		assertEquals(java.util.Arrays.asList("阿杰"), shown(grid(main), "阿杰", "Tony老师", "Kevin"));
	}

	@Test
	public void locationBecomesTheHomeCityAndALoggedInMembersGeoIsSaved() throws Exception {
		// A comma-separated fix: the third field is the city and the fourth the province, which
		// the last test leaves out.
		System.setProperty("baidu.location", "39.9900,116.3000,北京市,北京市");
		logIn("13800000005"); // 阿杰, a Beijing stylist whose store is some 12 km from there
		open(MainActivity.class);
		assertEquals("1101", CityManage.getHomecity().getId());

		Activity main = open(MainActivity.class); // the next start uploads the saved position
		assertEquals("北京", ((TextView) view(main, R.id.home_tv_city)).getText().toString());
		tap(main, R.id.banner_tv_barber);
		Activity board = next(main, LeaderboardActivity.class);
		// Saving the logged-in stylist's geo at the fix puts him at 0.0km in the second
		// leaderboard row, rather than at his store's distance.
		List<String> row = rows((ListView) view(board, R.id.leaderboard_list_list)).get(1);
		assertTrue(row.toString(), row.contains("阿杰") && row.contains("0.0km"));
	}

	@Test
	public void aFixWithACityButNoProvinceStillGivesTheHomeCity() throws Exception {
		System.setProperty("baidu.location", "39.9900,116.3000,北京市"); // no province, nothing saved yet
		Activity main = open(MainActivity.class);
		assertEquals("1101", CityManage.getHomecity().getId());
		backTo(main);
		assertEquals("北京", ((TextView) view(main, R.id.home_tv_city)).getText().toString());
	}
}
