/*
 * Covers the stylist lists reached from the home screen. The city leaderboard is checked for
 * paging, pull-to-refresh, an offline fallback, praise and sharing. The all-stylists screen it
 * opens is checked for its nationality filter and five sort modes, and the name search leads to a
 * stylist's page. SEEDED names the four stylists the checks look for, and shown reduces each list
 * to those names in display order. allStylists builds on leaderboard, so its taps run after the
 * leaderboard is open.
 */
package com.cyvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.weibo.sdk.WeiboSDK;
import com.sina.weibo.sdk.api.SendMultiMessageToWeiboRequest;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Stylists: the leaderboard of a city, all stylists with filter and sort, search. */
@RunWith(RobolectricTestRunner.class)
public class StylistsTest extends BrowseBase {
	private static final String[] SEEDED = {"Tony老师", "Kevin", "小雅", "Ken"};

	private Activity leaderboard() throws Exception {
		Activity main = open(MainActivity.class);
		tap(main, R.id.banner_tv_barber);
		return next(main, LeaderboardActivity.class);
	}

	@Test
	public void leaderboardPagesAndRefreshes() throws Exception {
		// Ten extra stylists make fourteen in all, more than the first page holds.
		seedWith(moreStylists(10));
		Activity board = leaderboard();
		ListView list = (ListView) view(board, R.id.leaderboard_list_list);
		// Position 0 is a header, so a page of ten plus the header gives 11. Scrolling to the end
		// then adds the other four, for 15.
		assertEquals("header + a page", 11, list.getAdapter().getCount());
		assertEquals("Tony老师", Host.texts(list.getAdapter().getView(1, null, list)).get(1));
		scrollToEnd(list);
		assertEquals("header + 14 stylists", 15, list.getAdapter().getCount());

		// A pull reloads from the first page and drops the appended one.
		pull((SwipeRefreshLayout) view(board, R.id.refresh));
		assertEquals("back to the first page", 11, list.getAdapter().getCount());
	}

	@Test
	public void leaderboardShowsTheLastSessionsListWhenTheServerIsDown() throws Exception {
		// Opening once while the server is up lets the app keep that list. With the server down,
		// the next opening shows it in the same leaderboard order.
		close(leaderboard());
		server.down();
		Activity board = leaderboard();
		assertEquals(Arrays.asList("Tony老师", "小雅", "Kevin", "Ken"),
				shown((ListView) view(board, R.id.leaderboard_list_list), SEEDED));
	}

	@Test
	public void leaderboardPraiseAsksAGuestToLogInAndCountsForAMember() throws Exception {
		Activity board = leaderboard();
		ListView list = (ListView) view(board, R.id.leaderboard_list_list);
		// Row 2 is a stylist with one praise. For a guest, the tap only leads to login.
		list.getAdapter().getView(2, null, list).findViewById(R.id.zannumber).performClick(); // 小雅, 1 praise
		next(board, LoginActivity.class);
		logIn("13800000004");
		board = leaderboard();
		list = (ListView) view(board, R.id.leaderboard_list_list);
		list.getAdapter().getView(2, null, list).findViewById(R.id.zannumber).performClick();
		// After the member's tap the count goes from 1 to 2, both in this row and in a newly
		// opened leaderboard that reads it from the server.
		Host.settle(600);
		TextView count = (TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.zannumber);
		assertEquals("2", count.getText().toString());
		assertEquals("the server counted it", "2", ((TextView) leaderboardRow(2).findViewById(R.id.zannumber)).getText().toString());
	}

	private View leaderboardRow(int position) throws Exception {
		ListView list = (ListView) view(leaderboard(), R.id.leaderboard_list_list);
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void leaderboardSharesThroughWeiboAndWechat() throws Exception {
		Activity board = leaderboard();
		tap(board, R.id.head_Tv_add);
		popup().findViewById(R.id.share_sina).performClick();
		Host.settle(300);
		SendMultiMessageToWeiboRequest weibo = (SendMultiMessageToWeiboRequest) WeiboSDK.getLastRequest();
		assertTrue(weibo.multiMessage.textObject.text.contains("发型师排行榜"));

		tap(board, R.id.head_Tv_add);
		popup().findViewById(R.id.share_wx).performClick();
		// Until a package named com.tencent.mm is installed, the WeChat share only raises this
		// toast. Installing one lets the moments share reach the SDK.
		assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
		tap(board, R.id.head_Tv_add);
		popup().findViewById(R.id.share_pyq).performClick();
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.getLastRequest();
		// share_pyq posts to the timeline scene with a web-page link.
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.startsWith("http"));
	}

	private Activity allStylists() throws Exception {
		Activity board = leaderboard();
		tap(board, R.id.titlebar_tv_right);
		return next(board, BarberActivity.class);
	}

	private void choose(Activity barbers, int menu, int position) {
		tap(barbers, menu);
		// Each menu is a popup holding a list, and position picks its row.
		tapRow((ListView) popup().findViewById(R.id.popou_list), position);
	}

	@Test
	public void allStylistsFilterByNationality() throws Exception {
		Activity barbers = allStylists();
		ListView list = (ListView) view(barbers, R.id.leaderboard_list_list);
		assertEquals(Arrays.asList("Tony老师", "小雅", "Kevin", "Ken"), shown(list, SEEDED));
		choose(barbers, R.id.barber_Tv_country, 5); // 韩国
		assertEquals("韩国", ((TextView) view(barbers, R.id.barber_Tv_country)).getText().toString());
		assertEquals(Arrays.asList("Kevin"), shown(list, SEEDED));
		scrollToEnd(list);
		// Scrolling to the end asks for the next page, which adds no one, so the filtered list is
		// unchanged.
		assertEquals("the next page is page 2", Arrays.asList("Kevin"), shown(list, SEEDED));
		choose(barbers, R.id.barber_Tv_country, 8); // 法国
		// A country that no seeded stylist has leaves the list empty instead of keeping the old
		// rows.
		assertEquals(0, shown(list, SEEDED).size());
	}

	@Test
	public void allStylistsSortFiveWays() throws Exception {
		Activity barbers = allStylists();
		ListView list = (ListView) view(barbers, R.id.leaderboard_list_list);
		String[][] orders = {
				{"Tony老师", "小雅", "Kevin", "Ken"}, // 智能: praise, then stars
				{"Tony老师", "Ken", "小雅", "Kevin"}, // 离我最近
				{"Tony老师", "小雅", "Kevin", "Ken"}, // 评价最好
				{"Ken", "Kevin", "Tony老师", "小雅"}, // 价格从高到低
				{"小雅", "Tony老师", "Kevin", "Ken"}}; // 价格从低到高
		// Going down from mode 4 makes the first choice change the order, since the screen opens
		// in the mode-0 order already seen in allStylistsFilterByNationality. Each mode is
		// asserted right after it is chosen.
		for (int mode = 4; mode >= 0; mode--) {
			choose(barbers, R.id.barber_Tv_sort, mode);
			assertEquals("mode " + mode, Arrays.asList(orders[mode]), shown(list, SEEDED));
		}
	}

	/**
	 * Gives focus, text and the search action in the order a user would. The search runs from the
	 * editor action, and settle waits for the reply.
	 */
	private void search(Activity screen, String keyword) {
		EditText box = (EditText) view(screen, R.id.seachbarber_Et_content);
		box.requestFocus();
		shadowOf(screen).setCurrentFocus(box); // the user typed into it
		box.setText(keyword);
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Host.settle(600);
	}

	@Test
	public void searchFindsStylistsByNameAndSometimesNobody() throws Exception {
		Activity main = open(MainActivity.class);
		tap(main, R.id.titlebar_tv_title);
		Activity screen = next(main, SeachBarberActivity.class);
		ListView list = (ListView) view(screen, R.id.seachbarber_list_list);
		search(screen, "Ke");
		assertEquals(Arrays.asList("Kevin", "Ken"), shown(list, SEEDED));
		search(screen, "无此人");
		// A name nobody has empties the adapter completely, not only of the seeded names.
		assertEquals(0, list.getAdapter().getCount());
		search(screen, "小雅");
		// Row 0 of the search for 小雅 opens that stylist's page.
		tapRow(list, 0);
		Activity data = next(screen, DataActivity.class);
		assertEquals("小雅", ((TextView) view(data, R.id.mystore_top_nickname)).getText().toString());
	}
}
