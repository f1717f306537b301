/*
 * Seeds twelve collected stylists and twelve collected works for one member, logs that member in
 * and opens the favourites screen from the home drawer. It then checks that each tab first shows
 * ten items, grows to twelve after scrolling to the end, and opens the page of the last row.
 */
package com.cyvirex.android;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** My favourites: stylists and works, a page at a time by cursor. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest extends BrowseBase {

	/** 小王 has collected twelve stylists and twelve works; his favourites opened from the drawer. */
	private Activity favourites() throws Exception {
		List<String> records = moreStylists(12);
		for (int i = 0; i < 12; i++) {
			// Type 2 collects are the stylists 10101 to 10112; the first five of them also get one
			// work each, 20101 to 20105.
			records.add("collect|10006|2|" + (10101 + i));
			if (i < 5) {
				records.add("work|" + (20101 + i) + "|10101|新作" + i + "|圆脸|白领|2001|10|aaaaaa");
			}
		}
		// Seven older works plus those five make twelve type 1 collects, two more than a first
		// page of ten.
		for (int i = 0; i < 7; i++) {
			records.add("collect|10006|1|" + (20001 + i));
		}
		for (int i = 0; i < 5; i++) {
			records.add("collect|10006|1|" + (20101 + i));
		}
		seedWith(records);
		logIn("13900000006");
		Activity main = open(MainActivity.class);
		tap(main, R.id.home_layout_collect);
		return next(main, CollectActivity.class);
	}

	@Test
	public void collectedStylistsComeAPageAtATime() throws Exception {
		Activity collect = favourites();
		ListView list = (ListView) view(collect, R.id.collect_list_board);
		// Newest first: row 0 is the last stylist collected, and after scrolling, row 11 is the
		// first, 新人0.
		assertEquals(10, list.getAdapter().getCount());
		assertEquals("新人11", Host.texts(list.getAdapter().getView(0, null, list)).get(0));
		scrollToEnd(list);
		assertEquals(12, list.getAdapter().getCount());
		tapRow(list, 11);
		Activity data = next(collect, DataActivity.class);
		assertEquals("新人0", ((TextView) view(data, R.id.mystore_top_nickname)).getText().toString());
	}

	@Test
	public void collectedWorksComeAPageAtATime() throws Exception {
		Activity collect = favourites();
		tap(collect, R.id.collect_bt_hair);
		AdapterView<?> grid = (AdapterView<?>) view(collect, R.id.collect_gv_hairgridview);
		assertEquals(10, grid.getAdapter().getCount());
		scrollToEnd(grid);
		assertEquals(12, grid.getAdapter().getCount());
		tapRow(grid, 11); // the oldest, Tony's 清爽短发
		ViewPagerActivity images = next(collect, ViewPagerActivity.class);
		assertEquals("发型特色：清爽短发", ((TextView) view(images, R.id.viewpager_Tv_hair)).getText().toString());
	}
}
