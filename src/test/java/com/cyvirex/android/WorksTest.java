/*
 * Drives the hairstyle-browsing screens under Robolectric: the fashion list reached from the main
 * banner, a work's photo pager opened from that list, and a stylist's works reached from the home
 * grid. Each route helper starts from a new main screen, so a test can reopen a screen after a tap
 * and see what the server kept. Grids are compared as "author praise-count" strings with their
 * blank cells dropped.
 */
package com.cyvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Works: fashion hairstyles, a work's images, a stylist's works. */
@RunWith(RobolectricTestRunner.class)
public class WorksTest extends BrowseBase {
	private static final String[] STYLISTS = {"Tony老师", "Kevin", "小雅", "Ken", "阿杰"};

	/**
	 * Taps the banner on a new main screen and returns the activity that tap started, which must
	 * be the fashion-hairstyle screen.
	 */
	private Activity fashion() throws Exception {
		Activity main = open(MainActivity.class);
		tap(main, R.id.banner_tv_fashionhairstyle);
		return next(main, FashionhHairstyleActivity.class);
	}

	/** The author and the praise count of each work in a grid. */
	private static List<String> works(AdapterView<?> grid) {
		// Each non-blank row becomes its first two texts joined by a space, so a cell with author
		// A and zero praises gives "A 0", in grid order.
		List<String> out = new ArrayList<String>();
		for (List<String> row : rows(grid)) {
			if (!row.isEmpty()) { // a grid fills its last line with blank cells
				out.add(row.get(0) + " " + row.get(1));
			}
		}
		return out;
	}

	@Test
	public void fashionHairstylesByLengthAndByOccasion() throws Exception {
		Activity fashion = fashion();
		AdapterView<?> byLength = (AdapterView<?>) view(fashion, R.id.fash_gv_hairgridview);
		// Read before any filter is touched, so this is the default category and city that the
		// assertion message names.
		assertEquals("女士长发 in Shanghai", Arrays.asList("小雅 0", "小雅 0"), works(byLength));
		tap(fashion, R.id.fashion_Tv_man);
		tapRow((ListView) popup().findViewById(R.id.popou_list), 2); // 男士短发
		// The same grid view is read again, so this proves the list was refilled in place after
		// the popup choice.
		assertEquals(Arrays.asList("Ken 0", "Tony老师 0"), works(byLength));

		tap(fashion, R.id.fashion_Bt_mode); // 日常
		AdapterView<?> byOccasion = (AdapterView<?>) view(fashion, R.id.fash_gv_gridview);
		// The middle work's single praise is the state the praise test below starts from.
		assertEquals(Arrays.asList("Ken 0", "Kevin 1", "Tony老师 0"), works(byOccasion));
		tap(fashion, R.id.fashion_Tv_stage);
		assertEquals(Arrays.asList("小雅 0"), works(byOccasion));
	}

	/**
	 * Opens the second work of the occasion grid; its three photos are what the pager's "1/3" and
	 * "3/3" labels count.
	 */
	private ViewPagerActivity kevinsWork() throws Exception {
		Activity fashion = fashion();
		tap(fashion, R.id.fashion_Bt_mode);
		tapRow((AdapterView<?>) view(fashion, R.id.fash_gv_gridview), 1); // Kevin's 韩式纹理烫, 3 photos
		return next(fashion, ViewPagerActivity.class);
	}

	private static int icon(Activity a, int id) {
		// Reads, through the Robolectric shadow, which drawable resource the image was created
		// from, so icons can be compared by R.drawable id.
		return shadowOf(((ImageView) view(a, id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void workImagesSwipePraiseCollectAndReport() throws Exception {
		logIn("13900000006"); // 小王 has praised this work before
		ViewPagerActivity images = kevinsWork();
		TextView page = (TextView) view(images, R.id.viewpager_tv_page);
		assertEquals("1/3", page.getText().toString());
		((ViewPager) view(images, R.id.view_pager)).setCurrentItem(2);
		assertEquals("3/3", page.getText().toString());

		assertEquals(R.drawable.image_zan_preise, icon(images, R.id.viewpager_iv_zan));
		// This member had already praised the work, so the tap withdraws the praise and the plain
		// icon returns.
		tap(images, R.id.viewpager_iv_zan);
		assertEquals(R.drawable.image_zan, icon(images, R.id.viewpager_iv_zan));
		tap(images, R.id.viewpager_iv_collect);
		assertEquals(R.drawable.workbrowse_collected_h, icon(images, R.id.viewpager_iv_collect));
		// Reopening through a new main screen reloads the work, so the icons now show what the
		// server stored.
		images = kevinsWork();
		assertEquals("the server kept both", R.drawable.image_zan, icon(images, R.id.viewpager_iv_zan));
		assertEquals(R.drawable.workbrowse_collected_h, icon(images, R.id.viewpager_iv_collect));

		tap(images, R.id.viewpager_iv_jubao);
		Activity report = next(images, JubaoActivity.class);
		tap(report, R.id.back_bt_sure);
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) view(report, R.id.back_ed_content)).setText("图片与发型不符");
		tap(report, R.id.back_bt_sure);
		assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
		assertTrue(report.isFinishing());
	}

	@Test
	public void praiseAsksAGuestToLogIn() throws Exception {
		// With no logIn the session is a guest's, so the praise tap must start the login screen
		// instead.
		ViewPagerActivity images = kevinsWork();
		tap(images, R.id.viewpager_iv_zan);
		next(images, LoginActivity.class);
	}

	private Activity tonysWorks() throws Exception {
		Activity main = open(MainActivity.class);
		tapRow((AdapterView<?>) view(main, R.id.fash_gv_homegrid), 2);
		Activity data = next(main, DataActivity.class);
		tap(data, R.id.mystore_tab_priflie1);
		return next(data, WorksActivity.class);
	}

	/** Works a grid shows (not its blank cells). */
	private static int count(AdapterView<?> grid) {
		int n = 0;
		for (List<String> row : rows(grid)) {
			n += row.isEmpty() ? 0 : 1;
		}
		return n;
	}

	@Test
	public void theOwnerDeletesOneOfHisWorks() throws Exception {
		AdapterView<?> grid = (AdapterView<?>) view(tonysWorks(), R.id.fash_gv_gridview);
		assertEquals(2, count(grid));
		// The first cell, built fresh by the adapter, keeps its delete icon hidden for a visitor.
		assertTrue("a visitor cannot delete", !grid.getAdapter().getView(0, null, grid).findViewById(R.id.fash_item_Iv_delect).isShown());

		logIn("13800000001");
		Activity mine = tonysWorks();
		assertEquals("我的作品", ((TextView) view(mine, R.id.titlebar_tv_title)).getText().toString());
		grid = (AdapterView<?>) view(mine, R.id.fash_gv_gridview);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.fash_item_Iv_delect).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		// The trailing comment marks this id as the confirming button; its click starts the
		// deletion.
		ask.findViewById(R.id.confirm_dialog_cancel).performClick(); // 确定
		Host.settle(800);
		assertEquals("one left", 1, count(grid));
		// A fresh visit also counts one, so the deletion reached the server and not just this
		// grid.
		assertEquals(1, count((AdapterView<?>) view(tonysWorks(), R.id.fash_gv_gridview)));
	}
}
