/*
 * Logs in as a customer against a reset server, writes star-rated comments on a stylist and pages
 * through them, then books that stylist, chats from the letter list and checks that the stylist
 * sees the same thread. Each screen is started from the intent the previous screen recorded, and
 * Host.settle lets server replies land before each assertion.
 */
package com.cyvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.cyvirex.android.utils.cache.MemberCache;
import com.cyvirex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Comments on a stylist (paged, written with stars) and private messages (list, chat, booking). */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
	private StubServer server;

	@Before
	public void setUp() {
		// Each test gets a started, emptied server, so comments and letters from other tests do
		// not count.
		server = StubServer.start();
		server.reset();
		// Drops the member cached by an earlier login, so each test starts from its own account.
		MemberCache.getInstance().resetCurrentMember();
		Accounts.login(server, "13900000006", "1");
	}

	/** A stylist's page, as the home grid or a list opens it. */
	private static Activity dataOf(String mid) throws Exception {
		Activity data = Host.start(new Intent(RuntimeEnvironment.getApplication(), DataActivity.class).putExtra("mid", mid));
		Host.settle(500);
		return data;
	}

	/** The texts of every row of a list (laid out tall enough to show them all). */
	private static List<String> rows(ListView list) {
		// A ListView only creates child views for rows that fit, so it is laid out 20000 pixels
		// tall; the child count then equals the number of rows.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 20000);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			out.add(String.join("|", Host.texts(list.getChildAt(i))));
		}
		return out;
	}

	private static void evaluate(Activity comments, String text, float stars) throws Exception {
		Activity evaluation = Accounts.opened(comments, R.id.titlebar_tv_right);
		((RatingBar) evaluation.findViewById(R.id.ratingBar)).setRating(stars);
		((EditText) evaluation.findViewById(R.id.evaluation_Et_content)).setText(text);
		evaluation.findViewById(R.id.evaluation_bt_sure).performClick();
		// Each comment must be accepted and its form closed before the next one opens; the loop
		// below relies on that order.
		Accounts.until(() -> evaluation.isFinishing());
	}

	@Test
	public void writeCommentsWithStarsAndPageThroughThem() throws Exception {
		Activity comments = Accounts.opened(dataOf("10001"), R.id.mystore_tab_works1);
		Host.settle(500);
		ListView list = (ListView) comments.findViewById(R.id.leaderboard_list_list);
		// One comment exists before any is written, and submitting an empty form only shows a
		// toast.
		assertEquals(1, list.getAdapter().getCount());
		Activity evaluation = Accounts.opened(comments, R.id.titlebar_tv_right);
		evaluation.findViewById(R.id.evaluation_bt_sure).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		for (int i = 1; i <= 10; i++) {
			evaluate(comments, "第" + i + "次来", 4);
		}
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// Reopened to refetch: there are now eleven comments, newest first, so the first page of
		// ten starts with the tenth one written.
		comments = Accounts.opened(dataOf("10001"), R.id.mystore_tab_works1);
		Host.settle(500);
		list = (ListView) comments.findViewById(R.id.leaderboard_list_list);
		List<String> shown = rows(list);
		assertEquals(10, shown.size());
		assertTrue(shown.get(0), shown.get(0).contains("第10次来"));
		((AbsListView.OnScrollListener) comments).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Host.settle(500);
		shown = rows(list);
		assertEquals(11, shown.size());
		assertTrue(shown.get(10).contains("剪得很满意"));
	}

	@Test
	public void bookAStylistThenChatFromTheLetterList() throws Exception {
		Activity yuyue = Accounts.opened(dataOf("10001"), R.id.data_Tv_yuyue);
		((android.widget.TextView) yuyue.findViewById(R.id.yuyue_et_content)).setText("周六下午想剪发");
		yuyue.findViewById(R.id.yuyue_bt_sure).performClick();
		Accounts.until(() -> yuyue.isFinishing());
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

		Activity letters = Accounts.opened(Accounts.home(), R.id.home_layout_message);
		Host.settle(500);
		ListView list = (ListView) letters.findViewById(R.id.letter_list_letter);
		List<String> shown = rows(list);
		assertTrue(shown.toString(), shown.get(0).contains("Tony老师") && shown.get(0).contains("周六下午想剪发"));
		// Row 0 is the thread with the stylist, and its chat holds the booking text as its one
		// message.
		list.performItemClick(null, 0, 0);
		Activity chat = Host.start(shadowOf(letters).getNextStartedActivity());
		Host.settle(500);
		ListView history = (ListView) chat.findViewById(R.id.letter_listview);
		assertEquals(1, history.getAdapter().getCount());
		((EditText) chat.findViewById(R.id.contentEt)).setText("三点可以吗");
		chat.findViewById(R.id.sendBtn).performClick();
		// Polls until the sent text appears as the second message.
		Accounts.until(() -> history.getAdapter().getCount() == 2);
		assertTrue(rows(history).get(1).contains("三点可以吗"));

		// Switching accounts needs the cache reset first; the stylist's list and chat then show
		// the customer and both messages.
		MemberCache.getInstance().resetCurrentMember();
		Accounts.login(server, "13800000001", "2"); // the stylist sees both
		letters = Accounts.opened(Accounts.home(), R.id.home_layout_message);
		Host.settle(500);
		list = (ListView) letters.findViewById(R.id.letter_list_letter);
		assertTrue(rows(list).get(0).contains("小王"));
		list.performItemClick(null, 0, 0);
		chat = Host.start(shadowOf(letters).getNextStartedActivity());
		Host.settle(500);
		assertEquals(2, ((ListView) chat.findViewById(R.id.letter_listview)).getAdapter().getCount());
	}
}
