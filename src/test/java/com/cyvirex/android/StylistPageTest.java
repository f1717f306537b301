/*
 * Checks a stylist's detail screen reached from the home grid: the profile and comment texts it
 * fills, the works strip that opens a photo pager, the call dialog that leads to a dial intent,
 * the share popup's copy and Weibo actions, and the collect toggle. tonysPage is the common entry.
 * collectNeedsALoginAndIsKeptByTheServer calls it three times, so each of its checks starts from a
 * freshly opened page.
 */
package com.cyvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvirex.android.utils.Const;
import com.sina.weibo.sdk.WeiboSDK;
import com.sina.weibo.sdk.api.SendMultiMessageToWeiboRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A stylist's page: info, works strip, last comment, call, share, collect. */
@RunWith(RobolectricTestRunner.class)
public class StylistPageTest extends BrowseBase {

	/** Tony's page, opened from the home grid. */
	private Activity tonysPage() throws Exception {
		Activity main = open(MainActivity.class);
		tapRow((AdapterView<?>) view(main, R.id.fash_gv_homegrid), 2);
		return next(main, DataActivity.class);
	}

	/**
	 * Reads a view's text as a String. The cast assumes the id names a TextView.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) view(a, id)).getText().toString();
	}

	@Test
	public void pageShowsInfoWorksAndLastComment() throws Exception {
		Activity data = tonysPage();
		assertEquals("国内", text(data, R.id.mystore_top_location));
		assertEquals("021-63510001", text(data, R.id.mystore_prifile_tv_phone));
		assertEquals("南京东路100号", text(data, R.id.mystore_prifile_tv_mystorename));
		assertEquals("休息日：周一", text(data, R.id.mystore_prifile_xxtime));
		assertEquals("网友评价（1）", text(data, R.id.comment_tv_count));
		assertEquals("剪得很满意，推荐！", text(data, R.id.comment_tv_comment));

		// The strip holds one child view per work, so its child count is the number of works.
		LinearLayout strip = (LinearLayout) view(data, R.id.newsWorks);
		assertEquals("his two works", 2, strip.getChildCount());
		strip.getChildAt(1).performClick(); // the older one: 清爽短发, two photos
		ViewPagerActivity images = next(data, ViewPagerActivity.class);
		assertEquals("1/2", text(images, R.id.viewpager_tv_page));
		assertEquals("发型特色：清爽短发", text(images, R.id.viewpager_Tv_hair));
	}

	@Test
	public void aStylistWithoutCommentsShowsNoCommentBlock() throws Exception {
		Activity main = open(MainActivity.class);
		tapRow((AdapterView<?>) view(main, R.id.fash_gv_homegrid), 5); // Ken, fourth on the home grid
		Activity data = next(main, DataActivity.class);
		assertEquals("Ken", text(data, R.id.mystore_top_nickname));
		assertEquals("日本", text(data, R.id.mystore_top_location));
		// With no comments, the whole comment block is GONE rather than left empty.
		assertEquals(android.view.View.GONE, view(data, R.id.mystore_layout_commet).getVisibility());
	}

	@Test
	public void callAsksFirstThenDials() throws Exception {
		Activity data = tonysPage();
		tap(data, R.id.mystore_Iv_phone);
		Dialog ask = ShadowDialog.getLatestDialog();
		// The dialog's confirm_dialog_cancel button is the one labelled 确定, and clicking it is
		// what starts the dial.
		assertEquals("确定", ((TextView) ask.findViewById(R.id.confirm_dialog_cancel)).getText().toString());
		ask.findViewById(R.id.confirm_dialog_cancel).performClick();
		Intent dial = shadowOf(data).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel://021-63510001", dial.getDataString());
	}

	@Test
	public void shareCopiesTheLinkAndPostsToWeibo() throws Exception {
		Activity data = tonysPage();
		tap(data, R.id.titlebar_tv_right);
		popup().findViewById(R.id.share_copy).performClick();
		ClipboardManager clip = (ClipboardManager) data.getSystemService(Context.CLIPBOARD_SERVICE);
		// The copied link is the API base URL followed by share/10001.
		assertEquals(Const.API_BASE_URL + "share/10001", clip.getText().toString());
		tap(data, R.id.titlebar_tv_right);
		popup().findViewById(R.id.share_sina).performClick();
		// Host.settle lets the post go through before the SDK's last request is read.
		Host.settle(300);
		SendMultiMessageToWeiboRequest post = (SendMultiMessageToWeiboRequest) WeiboSDK.getLastRequest();
		assertTrue(post.multiMessage.textObject.text.endsWith(Const.API_BASE_URL + "share/10001"));
	}

	private int collectIcon(Activity data) {
		TextView collect = (TextView) view(data, R.id.mystore_top_tv_collect);
		// Index 1 of getCompoundDrawables is the top drawable. The shadow reports the resource id
		// it was loaded from, which tells collected from uncollected.
		return shadowOf(collect.getCompoundDrawables()[1]).getCreatedFromResId();
	}

	@Test
	public void collectNeedsALoginAndIsKeptByTheServer() throws Exception {
		Activity data = tonysPage();
		tap(data, R.id.mystore_top_tv_collect);
		// A guest's tap on collect only opens the login screen. After logIn the page must be
		// opened again to show the member's state.
		next(data, LoginActivity.class);
		logIn("13900000006");
		data = tonysPage();
		assertEquals(R.drawable.mystore_uncollection, collectIcon(data));
		tap(data, R.id.mystore_top_tv_collect);
		assertEquals(R.drawable.mystore_collection, collectIcon(data));
		// A freshly opened page reads the state back, so this icon shows the server kept the
		// collect and not just the tapped view.
		assertEquals("kept when the page opens again", R.drawable.mystore_collection, collectIcon(tonysPage()));
	}
}
