/*
 * Drives the store screens through the app's own taps: the home banner opens the home city's store
 * list, its title-bar button opens the district picker, and choosing a district replaces the old
 * list with that district's stores.
 */
package com.cyvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Stores by city and district. */
@RunWith(RobolectricTestRunner.class)
public class StoresTest extends BrowseBase {
	/**
	 * Every store name the checks know. shown picks out which of these appear and in what order,
	 * so one array serves each list.
	 */
	private static final String[] STORES = {"剪艺坊", "首尔发廊", "雅造型", "东京沙龙", "杰森美发"};

	@Test
	public void storesOfADistrictAndThenOfAnotherPickedFromTheCitysDistricts() throws Exception {
		Activity main = open(MainActivity.class);
		tap(main, R.id.banner_tv_store);
		Activity stores = next(main, StoreListActivity.class);
		assertEquals("the home city's stores", Arrays.asList("剪艺坊", "雅造型"), shown((ListView) view(stores, R.id.store_list_list), STORES));

		tap(stores, R.id.titlebar_tv_right);
		Activity areas = next(stores, AreaListActivity.class);
		ListView list = (ListView) view(areas, R.id.citylist_list_list);
		assertEquals(Arrays.asList("黄浦区", "长宁区"), shown(list, "黄浦区", "长宁区", "东城区"));
		tapRow(list, 2); // 长宁区
		assertTrue("the old store list closes", stores.isFinishing());
		Activity changning = next(areas, StoreListActivity.class);
		assertEquals(Arrays.asList("雅造型"), shown((ListView) view(changning, R.id.store_list_list), STORES));
	}
}
