/*
 * Drives the post screens under Robolectric against a StubServer. Each test signs in through
 * LoginEmailController, opens screens with Robolectric or Host.start, clicks views and answers
 * dialogs, then checks toasts, row texts and the next started activity. The static helpers keep no
 * state and are package-visible. setUp resets the server, signs the session out and empties the
 * DraftBoxManager drafts, so each test starts with no signed-in user and no drafts. Many steps lay
 * the window out at 480 by 4000 pixels first, because a ListView only creates child rows during a
 * layout pass.
 */
package com.cyvirex.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.cyvirex.android.Host;
import com.cyvirex.android.R;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.controller.DraftBoxManager;
import com.cyvirex.android.controller.LoginEmailController;
import com.cyvirex.android.controller.RequestCallback;
import com.cyvirex.android.controller.RequestResult;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.model.MmdAppTwitter;
import com.cyvirex.android.util.ResourceUtils;
import com.cyvirex.android.views.URLImageView;
import com.cyvirex.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The second family's posts: timeline, a post's detail, member lists, images, publishing, drafts. */
@RunWith(RobolectricTestRunner.class)
public class PostsTest {
	/**
	 * The stub backend, started and reset before each test; tearDown brings it back up because a
	 * test may take it down.
	 */
	private StubServer server;

	@Before
	public void setUp() {
		server = StubServer.start();
		server.reset();
		UserSession.getInstance().logout();
		// Drafts are held by the DraftBoxManager singleton, which outlives a single test, so any
		// left by an earlier test are removed here.
		for (MmdAppTwitter draft : DraftBoxManager.getInstance().getDrafts()) {
			DraftBoxManager.getInstance().remove(draft);
		}
	}

	@After
	public void tearDown() {
		// Brings the server back up in case a test called server.down, so a test that fails midway
		// does not leave the next one offline.
		server.up();
	}

	/** Signs in a seeded stylist (阿杰 20001 or 小雅 20002) as the login screen would. */
	static void signIn(String email) {
		// The callback ignores the answer, so a failed login does not fail here; it shows up later
		// as a missing row or a wrong toast.
		LoginEmailController login = new LoginEmailController(new RequestCallback() {
			@Override
			public void onRequestSuccess(String tag, RequestResult result) {
			}
		});
		login.setEmail(email);
		login.loginWithPassword("123456");
		Host.settle(400);
	}

	/**
	 * Returns the first created child row whose collected texts include the text. Only rows the
	 * ListView has already created are searched, so the list must be laid out and scrolled to the
	 * row first. On a miss the AssertionError lists every text the list held, which shows what was
	 * on screen instead.
	 */
	static View rowWith(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (Host.texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError(text + " not in " + Host.texts(list));
	}

	/**
	 * Clicks the view with the given id inside a row, then settles so the request the click fires
	 * can answer before the test asserts.
	 */
	static void click(View row, int id) {
		row.findViewById(id).performClick();
		Host.settle(400);
	}

	/**
	 * Presses BUTTON_POSITIVE or BUTTON_NEGATIVE on the most recently shown dialog. It throws
	 * ClassCastException if that dialog is not an AlertDialog, and NullPointerException if no
	 * dialog was shown.
	 */
	static void answer(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		Host.settle(400);
	}

	/**
	 * Collects, depth first, every view of the type that is itself VISIBLE into out, and returns
	 * out. Only the view's own visibility is checked, not its parents', so a visible view inside a
	 * GONE container is still counted.
	 */
	static <T extends View> List<T> all(View view, Class<T> type, List<T> out) {
		if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
			out.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				all(((ViewGroup) view).getChildAt(i), type, out);
			}
		}
		return out;
	}

	/**
	 * An intent started by action carries no component, so the activity that the package manager
	 * resolves for it is filled in for Host.start to build. If nothing resolves, resolveActivity
	 * returns null and this throws NullPointerException.
	 */
	static Intent resolved(Intent intent) {
		if (intent.getComponent() == null) {
			intent.setClassName(RuntimeEnvironment.getApplication(),
					RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		}
		return intent;
	}

	/**
	 * Builds the activity that the given screen started last and lets it load.
	 * getNextStartedActivity takes the intent off the queue, so a second call for one start gets
	 * null and fails in resolved.
	 */
	static Activity next(Activity from) throws Exception {
		Activity a = Host.start(resolved(shadowOf(from).getNextStartedActivity()));
		Host.settle(500);
		return a;
	}

	/**
	 * Measures and lays out the whole window at exactly 480 by 4000 pixels. The tall height lets
	 * the list create rows for many items at once; after the data changes the tests call this
	 * again so the new rows exist.
	 */
	private static void layout(Activity a) {
		View root = a.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 4000);
	}

	/**
	 * Opens the timeline through the full create, start and resume cycle, waits for the first
	 * page, and clears any dialog shown on opening.
	 */
	private Activity timeline() {
		Activity a = Robolectric.buildActivity(TimeLineListActivity.class).setup().get();
		Host.settle(500);
		// Declining the dialog matters because answer always targets the latest dialog, and a
		// leftover one would take later button presses.
		if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
			answer(DialogInterface.BUTTON_NEGATIVE); // "we recommend stylists": no, thanks
		}
		layout(a);
		return a;
	}

	/**
	 * Posts 21 entries, then checks four things. The first page shows the newest entry, an idle
	 * scroll at the bottom loads the rest, a like raises the newest row's counter, and a confirmed
	 * delete removes only that row.
	 */
	@Test
	public void timelineLoadsPagesLikesAndDeletesMyPost() throws Exception {
		signIn("xiaoya@example.com");
		// Client create times rise by one second per post, so entry 21 is the newest and comes
		// first.
		for (int i = 1; i <= 21; i++) {
			MmdAppTwitter t = new MmdAppTwitter();
			t.setContent("第" + i + "条");
			t.setClientCreatetime(1420300000 + i);
			DraftBoxManager.getInstance().post(t);
		}
		// The long settle gives all 21 posts time to reach the server before the timeline asks for
		// them.
		Host.settle(1500);
		Activity a = timeline();
		ListView list = (ListView) a.findViewById(R.id.news_listview);
		assertTrue(Host.texts(list).toString(), Host.texts(list).contains("第21条"));
		// Selecting the last item and then reporting scroll state 0 (SCROLL_STATE_IDLE) to the
		// list's listener is what asks for the next page.
		list.setSelection(list.getCount() - 1);
		layout(a);
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, 0);
		Host.settle(600);
		layout(a);
		// Header and footer views are subtracted so only post rows count. The count of 22 is one
		// more than the 21 posted here, so the timeline also holds one post this test did not
		// create.
		assertEquals(22, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

		// Scrolling back to the top and laying out again brings the newest row back among the
		// created children that rowWith searches.
		list.setSelection(0);
		layout(a);
		View row = rowWith(list, "第21条");
		click(row, R.id.row_favorite);
		assertEquals("赞了一下", ShadowToast.getTextOfLatestToast());
		// The row is looked up again after the click because the list may rebind its rows when the
		// data changes; the like counter now reads 1.
		assertEquals("1", Host.texts(rowWith(list, "第21条").findViewById(R.id.row_favorite)).get(0));

		click(rowWith(list, "第21条"), R.id.row_delete);
		// Deleting asks for confirmation first, and BUTTON_POSITIVE gives it.
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		layout(a);
		// Entry 20 still showing proves that only the deleted row went away, not the whole list.
		assertFalse(Host.texts(list).contains("第21条"));
		assertTrue(Host.texts(list).contains("第20条"));
	}

	@Test
	public void postDetailShowsLikersAndTakesAComment() throws Exception {
		signIn("ajie@example.com");
		Activity a = timeline();
		ListView list = (ListView) a.findViewById(R.id.news_listview);
		View row = rowWith(list, "夏日卷发作品");
		// performItemClick needs the adapter position, and getPositionForView gives it for the row
		// shown, with header rows counted.
		list.performItemClick(row, list.getPositionForView(row), 0);
		Activity detail = next(a);
		detail.findViewById(R.id.button_comment).performClick();
		Host.settle(400);
		// The counter reads 1 before the new comment is sent, so the seeded post already had one
		// comment.
		assertEquals("1", ((android.widget.TextView) detail.findViewById(R.id.button_commentcount)).getText().toString());
		EditText input = (EditText) detail.findViewById(R.id.comment_input);
		input.setText("好看");
		detail.findViewById(R.id.send_comment).performClick();
		Host.settle(500);
		assertEquals(detail.getString(R.string.reply_text_success), ShadowToast.getTextOfLatestToast());
		// A fresh layout makes the new comment row exist before the screen's texts are read.
		layout(detail);
		List<String> texts = Host.texts(detail);
		assertTrue(texts.toString(), texts.contains("好看"));
	}

	/**
	 * Starts the screen that an action names, with one serializable extra, then waits and lays it
	 * out. Callers pass the same string as action and key, so the member travels under the
	 * action's name.
	 */
	private static Activity screen(String action, String key, java.io.Serializable value) throws Exception {
		Activity a = Host.start(resolved(new Intent(action).putExtra(key, value)));
		Host.settle(600);
		layout(a);
		return a;
	}

	/** A seeded stylist as a stylist's page hands it on. */
	private static MmdAppMember stylist(int id) {
		MmdAppMember m = new MmdAppMember();
		m.setMemberId(id);
		// The open id is "st" followed by the member id; for example, 20001 gives "st20001".
		m.setOpenId("st" + id);
		return m;
	}

	/**
	 * Counts the visible URLImageView views in the window, which on the waterfall is one per
	 * picture shown.
	 */
	private static int images(Activity a) {
		return all(a.getWindow().getDecorView(), URLImageView.class, new ArrayList<URLImageView>()).size();
	}

	@Test
	public void aMembersPostsShowAsListAndAsWaterfalls() throws Exception {
		signIn("ajie@example.com");
		Activity trend = screen("com.cyvirex.android.EntryTrendList", "com.cyvirex.android.EntryTrendList", stylist(20001));
		ListView list = (ListView) trend.findViewById(R.id.pullRefresherListView);
		List<String> texts = Host.texts(list);
		assertTrue(Host.texts(trend).toString(), texts.contains("夏日卷发作品") && texts.contains("春日短发作品一"));
		assertFalse(texts.contains("春日短发作品二"));
		View row = rowWith(list, "夏日卷发作品");
		list.performItemClick(row, list.getPositionForView(row), 0);
		// Only the started intent is checked; the detail screen is not built.
		assertEquals(TimeLineDetailActivity.class.getName(), shadowOf(trend).getNextStartedActivity().getComponent().getClassName());

		// With no extras beyond the action the waterfall shows two pictures for this session.
		Intent mine = new Intent("com.cyvirex.android.EntryTwitterListWaterFall").setClass(trend, TwitterListWaterFallActivity.class);
		Activity fall = Host.start(mine);
		Host.settle(600);
		assertEquals(2, images(fall));
		// new Intent(mine) copies the action and target class, so only the extras differ; with 5
		// and member 20002 the screen shows one picture.
		Intent hers = new Intent(mine).putExtra("com.cyvirex.android.EntryTwitterListWaterFall", 5)
				.putExtra("INTENT_TAG_ENTRY_TWITTER_LIST_WATER_FALL", stylist(20002));
		fall = Host.start(hers);
		Host.settle(600);
		assertEquals(1, images(fall));
		// The third start passes 4 and a string instead of a member; the same screen then shows
		// two pictures and the theme label.
		Intent theme = new Intent(mine).putExtra("com.cyvirex.android.EntryTwitterListWaterFall", 4)
				.putExtra("INTENT_TAG_ENTRY_TWITTER_LIST_WATER_FALL", "10001_春日");
		fall = Host.start(theme);
		Host.settle(600);
		assertEquals(2, images(fall));
		assertTrue(Host.texts(fall).contains("春日短发"));
		// Tapping the first picture found opens that post's detail.
		all(fall.getWindow().getDecorView(), URLImageView.class, new ArrayList<URLImageView>()).get(0).performClick();
		assertEquals(TimeLineDetailActivity.class.getName(), shadowOf(fall).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Taps the picture in the row holding the text on a trend list, and builds the full-screen
	 * screen it starts.
	 */
	private static Activity imageOf(Activity trend, String text) throws Exception {
		ListView list = (ListView) trend.findViewById(R.id.pullRefresherListView);
		rowWith(list, text).findViewById(R.id.row_image).performClick();
		return next(trend);
	}

	@Test
	public void fullScreenImageLikesCommentsAndReports() throws Exception {
		signIn("xiaoya@example.com");
		Activity trend = screen("com.cyvirex.android.EntryTrendList", "com.cyvirex.android.EntryTrendList", stylist(20001));
		Activity image = imageOf(trend, "夏日卷发作品");
		image.findViewById(R.id.favorite_button).performClick();
		Host.settle(400);
		assertEquals("赞了一下", ShadowToast.getTextOfLatestToast());
		image.findViewById(R.id.comment_button).performClick();
		// The comment button opens the detail in input mode, carrying the post with its like count
		// already raised to 1 by the like just made.
		Intent comment = shadowOf(image).getNextStartedActivity();
		assertTrue(comment.getBooleanExtra("INTENT_TAG_TIME_LINE_DETAIL_INPUT", false));
		assertEquals(1, ((MmdAppTwitter) comment.getSerializableExtra("INTENT_TAG_TIME_LINE_DETIAL")).getFavoriteCount());

		image.findViewById(R.id.report_button).performClick();
		Activity report = next(image);
		((EditText) report.findViewById(R.id.content)).setText("盗图");
		report.findViewById(R.id.rightTextButton).performClick();
		Host.settle(400);
		assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
		// A successful report closes the report screen.
		assertTrue(report.isFinishing());
		image.findViewById(R.id.report_button).performClick();
		report = next(image);
		((EditText) report.findViewById(R.id.content)).setText("盗图");
		report.findViewById(R.id.rightTextButton).performClick();
		Host.settle(400);
		assertFalse(report.isFinishing()); // one report a post
	}

	@Test
	public void publishAWorkWithAPhotoThenShareItToWeibo() throws Exception {
		signIn("ajie@example.com");
		Activity a = timeline();
		a.findViewById(R.id.titlebar_nav_openmenu).performClick();
		Activity publish = next(a);
		publish.findViewById(R.id.mmd_publish_work_photo).performClick();
		// The first choice in the photo source dialog starts a picker activity, whose answer is
		// supplied below.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		// A real 4 by 3 PNG is written to the cache directory so the screen has a file it can
		// decode from the returned URI.
		File photo = new File(ResourceUtils.getCacheDirectory(), "photo.png");
		FileOutputStream out = new FileOutputStream(photo);
		android.graphics.Bitmap.createBitmap(4, 3, android.graphics.Bitmap.Config.ARGB_8888)
				.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// receiveResult delivers RESULT_OK with the file URI to the request the screen started, as
		// if the picker had returned.
		shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(photo)));
		((EditText) publish.findViewById(R.id.mmd_publish_work_edit_box)).append("新作品");
		// The title bar text button submits the post; the screen finishes once the upload
		// succeeds.
		publish.findViewById(R.id.title_bar_text_button_text).performClick();
		Host.settle(1000);
		assertTrue(publish.isFinishing());

		Activity trend = screen("com.cyvirex.android.EntryTrendList", "com.cyvirex.android.EntryTrendList", stylist(20001));
		Activity image = imageOf(trend, "#原创作品# 新作品");
		image.findViewById(R.id.share_button).performClick();
		// The first share choice opens the share screen.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		Activity share = next(image);
		assertTrue(Host.texts(share).contains("分享到新浪微博"));
		// The dialog may or may not be showing, so it is answered only when present.
		if (ShadowDialog.getLatestDialog().isShowing()) {
			answer(DialogInterface.BUTTON_NEGATIVE); // not bound: bind later
		}
		// The same title bar button sends the share; the success toast and the finishing screen
		// confirm it.
		share.findViewById(R.id.title_bar_text_button_text).performClick();
		Host.settle(500);
		assertEquals(share.getString(R.string.weibo_share_success), ShadowToast.getTextOfLatestToast());
		assertTrue(share.isFinishing());
	}

	@Test
	public void aPostThatFailedWaitsInTheDraftBoxAndIsResent() throws Exception {
		signIn("xiaoya@example.com");
		server.down();
		MmdAppTwitter t = new MmdAppTwitter();
		t.setContent("断网时发的");
		t.setClientCreatetime(1420400000);
		DraftBoxManager.getInstance().post(t);
		Host.settle(800);
		Activity drafts = Robolectric.buildActivity(DraftsListActivity.class).setup().get();
		layout(drafts);
		ListView list = (ListView) drafts.findViewById(R.id.blog_list);
		// This first resend happens while the server is still down.
		click(rowWith(list, "断网时发的"), R.id.row_action);
		Host.settle(800);
		layout(drafts);
		server.up();
		click(rowWith(list, "断网时发的"), R.id.row_action); // it failed again, so it is still there
		Host.settle(800);
		// The empty view shows once the last draft has been sent.
		assertEquals(View.VISIBLE, drafts.findViewById(R.id.empty_view).getVisibility());
		// Member 20002 is the account that wrote the post, so its trend list must now show it.
		Activity trend = screen("com.cyvirex.android.EntryTrendList", "com.cyvirex.android.EntryTrendList", stylist(20002));
		assertTrue(Host.texts(trend).contains("断网时发的"));
	}
}
