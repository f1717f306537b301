/*
 * Logs in as a stylist and works the price tab of his own page. It adds an item by picking a type,
 * then a price, brand and name on their own screens, edits a price and deletes a row, rereading
 * the rows after each step. Another stylist's price tab is checked to show the same rows, with the
 * add and per-row controls gone.
 */
package com.cyvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.cyvirex.android.utils.cache.MemberCache;
import com.cyvirex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A stylist's price list: add an item (type, price, brand, name), edit one, delete one. */
@RunWith(RobolectricTestRunner.class)
public class PricesTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = StubServer.start();
		server.reset();
		MemberCache.getInstance().resetCurrentMember();
		Accounts.login(server, "13800000001", "2");
	}

	/** My page (drawer 我的店铺), then its price tab. */
	private static Activity myPrices() throws Exception {
		Activity data = Accounts.opened(Accounts.home(), R.id.home_layout_mystore);
		Host.settle(300);
		Activity prices = Accounts.opened(data, R.id.mystore_tab_preference1);
		Host.settle(500);
		return prices;
	}

	/**
	 * Rows are the children of a plain layout, not a list, so all of them exist without a layout
	 * pass; each row's texts are joined with a bar.
	 */
	private static List<String> rows(Activity prices) {
		ViewGroup content = (ViewGroup) prices.findViewById(R.id.service_layout_content);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < content.getChildCount(); i++) {
			out.add(String.join("|", Host.texts(content.getChildAt(i))));
		}
		return out;
	}

	/**
	 * Looks the id up inside one row only, since every row holds the same buttons.
	 */
	private static View rowButton(Activity prices, int row, int id) {
		return ((ViewGroup) prices.findViewById(R.id.service_layout_content)).getChildAt(row).findViewById(id);
	}

	/**
	 * Opens the number screen from the clicked field, types and confirms, then returns to the
	 * editor so that it takes the value.
	 */
	private static void number(Activity editor, int clicked, String value) throws Exception {
		Activity number = Accounts.opened(editor, clicked);
		((EditText) number.findViewById(R.id.number_et_number)).setText(value);
		number.findViewById(R.id.number_bt_sure).performClick();
		Accounts.back(editor, number);
	}

	@Test
	public void addEditAndDeletePriceItems() throws Exception {
		Activity prices = myPrices();
		assertEquals(2, rows(prices).size());
		Activity types = Accounts.opened(prices, R.id.titlebar_tv_right);
		ListView list = (ListView) types.findViewById(R.id.citylist_list_list);
		assertEquals(7, list.getAdapter().getCount());
		// There are seven types in all; position 5 is 染发, which has no price yet, so the add
		// screen opens for it.
		list.performItemClick(null, 5, 0); // 染发, not priced yet
		Activity add = Host.start(shadowOf(types).getNextStartedActivity());
		number(add, R.id.addservice_moreitem_layout_price, "460");
		Activity brands = Accounts.opened(add, R.id.addservice_moreitem_tv_bid);
		((ListView) brands.findViewById(R.id.citylist_list_list)).performItemClick(null, 1, 0);
		Accounts.back(add, brands);
		Activity name = Accounts.opened(add, R.id.addservice_moreitem_tv_name);
		((EditText) name.findViewById(R.id.modifytext_ed_content)).setText("挑染");
		name.findViewById(R.id.titlebar_tv_right).performClick();
		Accounts.back(add, name);
		add.findViewById(R.id.addservice_bt_sure).performClick();
		// Saving closes the add screen and the type list behind it; resuming the price tab reloads
		// it, putting the new item third.
		Accounts.until(() -> add.isFinishing());
		assertTrue(types.isFinishing());
		Accounts.resume(prices);
		Host.settle(500);
		List<String> shown = rows(prices);
		assertEquals(3, shown.size());
		assertTrue(shown.toString(), shown.get(2).contains("染发") && shown.get(2).contains("挑染")
				&& shown.get(2).contains("￥460") && shown.get(2).contains("施华蔻"));

		// Row 1 is 烫发 at ￥380; the edit screen shares the add screen's ids, and only the price
		// changes.
		rowButton(prices, 1, R.id.service_item_bt_modify).performClick(); // 烫发 380
		Activity edit = Host.start(shadowOf(prices).getNextStartedActivity());
		number(edit, R.id.addservice_moreitem_layout_price, "420");
		edit.findViewById(R.id.addservice_bt_sure).performClick();
		Accounts.until(() -> edit.isFinishing());
		Accounts.resume(prices);
		Host.settle(500);
		assertTrue(rows(prices).get(1).contains("￥420"));

		// Deleting row 0 needs no confirm step; after the reply, only the other two items remain.
		rowButton(prices, 0, R.id.sercice_item_bt_delete).performClick();
		Host.settle(800);
		shown = rows(prices);
		assertEquals(2, shown.size());
		assertFalse(shown.toString(), shown.toString().contains("洗剪吹"));
	}

	@Test
	public void anotherStylistsPricesHaveNoEditing() throws Exception {
		// Opening home first caches the brands that the price rows name.
		Accounts.home(); // the start caches the brands
		Activity data = Host.start(new Intent(RuntimeEnvironment.getApplication(), DataActivity.class).putExtra("mid", "10002"));
		Activity prices = Accounts.opened(data, R.id.mystore_tab_preference1);
		Host.settle(500);
		// For another stylist's page, the title's add button and each row's bottom controls are
		// gone, yet the rows still list.
		assertEquals(View.GONE, prices.findViewById(R.id.titlebar_tv_right).getVisibility());
		assertEquals(View.GONE, rowButton(prices, 1, R.id.service_bottom).getVisibility());
		assertTrue(rows(prices).get(1).contains("染发"));
	}
}
