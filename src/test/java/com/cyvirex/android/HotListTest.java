/*
 * Opens the hot-list screen from home, checks that both lists show, and follows one of them into
 * its detail. The stylist list opens a stylist's page, and the works list opens the image pager at
 * its first image.
 */
package com.cyvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Hot lists and a list's detail, as stylists or as works. */
@RunWith(RobolectricTestRunner.class)
public class HotListTest extends BrowseBase {

	private Activity detailOf(int row) throws Exception {
		Activity main = open(MainActivity.class);
		tap(main, R.id.banner_tv_hot);
		Activity lists = next(main, HotListActivity.class);
		ListView list = (ListView) view(lists, R.id.hotlist_list_hot);
		// Both titles must show before a row is tapped; row 0 is the stylist list and row 1 the
		// works list.
		assertEquals(Arrays.asList("人气发型师", "春季流行发型"), shown(list, "人气发型师", "春季流行发型"));
		tapRow(list, row);
		return next(lists, HotListDetailActivity.class);
	}

	@Test
	public void listOfStylistsOpensAStylistsPage() throws Exception {
		Activity detail = detailOf(0);
		ListView list = (ListView) view(detail, R.id.hotlist_list_hotdetail);
		// Only three of the four names show; adapter row 0 is a header, so row 1 is the first
		// stylist with its reason and row 2 the second.
		assertEquals(Arrays.asList("Tony老师", "小雅", "Kevin"), shown(list, "Tony老师", "小雅", "Kevin", "Ken"));
		assertTrue(rows(list).get(1).toString(), rows(list).get(1).contains("推荐理由：剪发干净利落"));
		tapRow(list, 2);
		Activity data = next(detail, DataActivity.class);
		assertEquals("小雅", ((TextView) view(data, R.id.mystore_top_nickname)).getText().toString());
	}

	@Test
	public void listOfWorksOpensAWorksImages() throws Exception {
		Activity detail = detailOf(1);
		ListView list = (ListView) view(detail, R.id.hotlist_list_hotdetail);
		List<String> first = rows(list).get(1);
		assertTrue(first.toString(), first.contains("发型特色：韩式纹理烫") && first.contains("推荐理由：蓬松自然"));
		assertEquals("header + three works", 4, list.getAdapter().getCount());
		tapRow(list, 1);
		ViewPagerActivity images = next(detail, ViewPagerActivity.class);
		// The first work has three images, so the pager opens on 1/3.
		assertEquals("1/3", ((TextView) view(images, R.id.viewpager_tv_page)).getText().toString());
		assertTrue("the work's details show", view(images, R.id.viewpager_layout_more).isShown());
	}
}
