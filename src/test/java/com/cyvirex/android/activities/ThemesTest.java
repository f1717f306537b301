/*
 * Tests the hair-style theme list, the DIY subject list and the subject detail screen, each
 * through the UI. The stub server is reset and the user logged out before every test. Each test
 * builds an activity, waits with Host.settle for server loads, then re-runs open() so rows that
 * arrived later get laid out. It finds views by type or row text and follows started activities
 * with PostsTest.next. Assertions check the texts, image counts and per-tab controller items that
 * the screens produce.
 */
package com.cyvirex.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.cyvirex.android.Host;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.controller.FavoriteController;
import com.cyvirex.android.model.MmdAppTwitter;
import com.cyvirex.android.views.DIYSubjectListView;
import com.cyvirex.android.views.URLImageView;
import com.cyvirex.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The second family's hair-style themes with their banner, and the DIY subjects. */
@RunWith(RobolectricTestRunner.class)
public class ThemesTest {
	/**
	 * Started and reset in setUp, so data written by one test does not carry into the next.
	 */
	private StubServer server;

	@Before
	public void setUp() {
		server = StubServer.start();
		server.reset();
		// Logging out here means a test that needs a signed-in user must call PostsTest.signIn
		// itself, as the first two tests do.
		UserSession.getInstance().logout();
	}

	@After
	public void tearDown() {
		// Brings the server back up after each test, in case it was left down.
		server.up();
	}

	/**
	 * Forces an exact 480 by 4000 pixel measure and layout of the decor view so adapter-backed
	 * lists build their child rows, which the row and image lookups depend on. The tall height
	 * lets more rows be built at once. Callers repeat it after Host.settle because rows loaded
	 * later need another layout pass.
	 */
	private static Activity open(Activity a) {
		View root = a.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 4000);
		return a;
	}

	/**
	 * Collects every URLImageView under the given view, in the order PostsTest.all walks the tree.
	 */
	private static List<URLImageView> images(View v) {
		return PostsTest.all(v, URLImageView.class, new ArrayList<URLImageView>());
	}

	@Test
	public void themesWithBannerOpenATwoTabWaterfallAndTheBannersSubject() throws Exception {
		PostsTest.signIn("xiaoya@example.com");
		MmdAppTwitter liked = new MmdAppTwitter();
		liked.setTwitterId(30001);
		// Favoriting item 30001 before the screen opens is what the most-liked tab is checked
		// against below: that tab must list it first.
		new FavoriteController(null).setFavorite(liked, true);
		Activity themes = open(Robolectric.buildActivity(HairStyleThemeListActivity.class).setup().get());
		Host.settle(800);
		open(themes);
		// The first ListView found under the decor view is the theme list; the banner images and
		// theme rows are both looked up inside it.
		ListView list = PostsTest.all(themes.getWindow().getDecorView(), ListView.class, new ArrayList<ListView>()).get(0);
		assertTrue(Host.texts(list).toString(), Host.texts(list).contains("夏日卷发"));
		images(list).get(0).performClick(); // the banner's first advertisement
		Activity subject = PostsTest.next(themes);
		assertTrue(Host.texts(subject).toString(), Host.texts(subject).contains("在家修刘海"));

		PostsTest.rowWith(list, "春日短发").performClick();
		Activity fall = open(PostsTest.next(themes));
		assertEquals(2, images(fall.getWindow().getDecorView()).size());
		fall.findViewById(2131427788).performClick(); // the most liked
		Host.settle(300);
		open(fall);
		// Controller index 1 belongs to the tab clicked above: it must hold two items with the
		// favorited 30001 first, while tab 0 starts with 30002.
		assertEquals(2, ((HairStyleWaterFallActivity) fall).themeControllers.get(1).getItems().size());
		assertEquals(30001, ((HairStyleWaterFallActivity) fall).themeControllers.get(1).getItems().get(0).getTwitterId());
		assertEquals(30002, ((HairStyleWaterFallActivity) fall).themeControllers.get(0).getItems().get(0).getTwitterId());
	}

	@Test
	public void subjectChannelsListSubjectsAndASubjectIsShared() throws Exception {
		PostsTest.signIn("xiaoya@example.com");
		Activity a = open(Robolectric.buildActivity(DIYSubjectListActivity.class).setup().get());
		Host.settle(800);
		open(a);
		List<String> texts = Host.texts(a);
		assertTrue(texts.toString(), texts.contains("剪发") && texts.contains("护发"));
		assertTrue(texts.toString(), texts.contains("在家修刘海") && texts.contains("秋冬护发"));
		DIYSubjectListView all = PostsTest.all(a.getWindow().getDecorView(), DIYSubjectListView.class,
				new ArrayList<DIYSubjectListView>()).get(0);
		View row = PostsTest.rowWith(all, "秋冬护发");
		// The click uses getPositionForView rather than a fixed index, so the position stays right
		// whatever rows sit before the matched one.
		all.performItemClick(row, all.getPositionForView(row), 0);
		Activity detail = open(PostsTest.next(a));
		assertTrue(Host.texts(detail).toString(), Host.texts(detail).contains("少用吹风机"));

		detail.findViewById(com.cyvirex.android.R.id.rightTextButton).performClick();
		// Picks the entry at index 1 of the latest alert dialog's list, which opens the share
		// screen checked next.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		Activity share = PostsTest.next(detail);
		assertTrue(Host.texts(share).contains("分享到QQ空间"));
		share.findViewById(com.cyvirex.android.R.id.title_bar_text_button_text).performClick();
		Host.settle(500);
		assertEquals("成功分享到qq空间", ShadowToast.getTextOfLatestToast());
		// After a successful share the share screen finishes itself.
		assertTrue(share.isFinishing());
	}

	@Test
	public void anUnknownSubjectShowsNothingToRead() throws Exception {
		// No user is signed in and the extra names a subject id the server does not have, so the
		// detail screen must fall back to its empty view.
		Activity a = Robolectric.buildActivity(DIYSubjectDetailActivity.class, new android.content.Intent()
				.putExtra("com.cyvirex.android.EntryDIYSubjectDetail", "nope")).setup().get();
		Host.settle(500);
		assertEquals(View.VISIBLE, a.findViewById(com.cyvirex.android.R.id.empty_view).getVisibility());
	}
}
