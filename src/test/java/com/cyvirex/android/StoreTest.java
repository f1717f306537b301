/*
 * Tests a stylist member's store screens: editing the store details, the store page with its
 * packages, and the county picker. setUp resets the server and the cached member and logs in as a
 * stylist. The text helper opens the editor behind a row, types a value and confirms. fillPackage
 * fills a package form through text() and waits for the form to close. Saved details are checked
 * in MemberCache after the store screen finishes, and package changes are checked by reading the
 * texts under mystore_layout_packages.
 */
package com.cyvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvirex.android.model.MMDMember;
import com.cyvirex.android.utils.CityManage;
import com.cyvirex.android.utils.cache.MemberCache;
import com.cyvirex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** A stylist's store: its details, its page with packages; the district picker. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = StubServer.start();
		server.reset();
		MemberCache.getInstance().resetCurrentMember();
		Accounts.login(server, "13800000001", "2");
	}

	/**
	 * Opens the editor behind row, sets the field and confirms; the number editor uses its own
	 * sure button and the text editor uses the title bar's right button, then it returns to
	 * caller.
	 */
	private static void text(Activity caller, int row, int field, String value) throws Exception {
		Activity editor = Accounts.opened(caller, row);
		((EditText) editor.findViewById(field)).setText(value);
		editor.findViewById(field == R.id.number_et_number ? R.id.number_bt_sure : R.id.titlebar_tv_right).performClick();
		Accounts.back(caller, editor);
	}

	@Test
	public void editMyStore() throws Exception {
		// Opens the store details from home and settles 500 ms so they load before the modify
		// button opens the edit screen.
		Activity data = Accounts.opened(Accounts.home(), R.id.home_layout_mystore);
		Host.settle(500);
		Activity store = Accounts.opened(data, R.id.service_bt_modify);
		Activity nations = Accounts.opened(store, R.id.modiystore_layout_storename);
		((ListView) nations.findViewById(R.id.citylist_list_list)).performItemClick(null, 3, 0); // 日本
		Accounts.back(store, nations);
		text(store, R.id.modiystore_layout_storeaddress, R.id.modifytext_ed_content, "南京东路200号");
		text(store, R.id.modiystore_layout_phone, R.id.number_et_number, "02163510009");
		text(store, R.id.modiystore_layout_traffic, R.id.modifytext_ed_content, "地铁10号线");
		// The morning time row opens a wheel dialog; accepting its selection and advancing 10 ms
		// lets the choice reach the screen, and it is expected to be saved as work_am "4".
		store.findViewById(R.id.modiystore_layout_timeam).performClick();
		AlertDialog wheel = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		wheel.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.advance(10);
		store.findViewById(R.id.modiystore_layout_monday).performClick(); // was a rest day
		// Together with the Monday tap, these taps are expected to leave the rest days saved as
		// "6, 7".
		store.findViewById(R.id.modiystore_layout_saturday).performClick();
		store.findViewById(R.id.modiystore_layout_sunday).performClick();
		store.findViewById(R.id.modiystore_bt_sure).performClick();
		Accounts.until(() -> store.isFinishing());
		MMDMember me = MemberCache.getInstance().getcurrentMember();
		// The nationality picked at list index 3 is expected to be saved as czid "4".
		assertEquals("4", me.getCzid());
		assertEquals("南京东路200号", me.getAddress());
		assertEquals("02163510009", me.getTel());
		assertEquals("地铁10号线", me.getTraffic());
		assertEquals("4", me.getWork_am());
		assertEquals("21:00", me.getWork_pm());
		assertEquals("6, 7", me.getRest_day());
	}

	@Test
	public void keepingTheNationalityKeepsIt() throws Exception {
		Activity data = Accounts.opened(Accounts.home(), R.id.home_layout_mystore);
		Host.settle(500);
		Activity store = Accounts.opened(data, R.id.service_bt_modify);
		// The store starts with nationality 国内, and saving it unchanged must keep czid "1".
		assertEquals("国内", ((android.widget.TextView) store.findViewById(R.id.modiystore_tv_storename)).getText().toString());
		store.findViewById(R.id.modiystore_bt_sure).performClick();
		Accounts.until(() -> store.isFinishing());
		assertEquals("1", MemberCache.getInstance().getcurrentMember().getCzid());
	}

	private static String packages(Activity page) {
		// Joins every text under the packages layout with | so one contains check covers all rows.
		return String.join("|", Host.texts(page.findViewById(R.id.mystore_layout_packages)));
	}

	private static void fillPackage(Activity pack, String name, String price) throws Exception {
		// A null name changes only the price of an existing package; otherwise the name, the brand
		// at list index 2, the tcyj field and the content are filled first.
		if (name != null) {
			text(pack, R.id.package_layout_name, R.id.modifytext_ed_content, name);
			Activity brands = Accounts.opened(pack, R.id.package_layout_cp);
			((ListView) brands.findViewById(R.id.citylist_list_list)).performItemClick(null, 2, 0); // 资生堂
			Accounts.back(pack, brands);
			text(pack, R.id.package_layout_tcyj, R.id.number_et_number, "300");
			text(pack, R.id.package_layout_content, R.id.modifytext_ed_content, "洗剪吹+护理");
		}
		text(pack, R.id.package_layout_tcjg, R.id.number_et_number, price);
		pack.findViewById(R.id.package_bt_sure).performClick();
		// Waits until the package form finishes after saving.
		Accounts.until(() -> pack.isFinishing());
	}

	@Test
	public void storePageAddsEditsAndDeletesPackages() throws Exception {
		Accounts.home(); // the start caches the brands
		// Opens the page for member 10001, with the nickname and an empty avatar passed in the
		// intent.
		Activity page = Host.start(new Intent(RuntimeEnvironment.getApplication(), StoreActivity.class)
				.putExtra("mid", "10001").putExtra("nickname", "Tony老师").putExtra("avatar", ""));
		Host.settle(800);
		assertEquals("Tony老师", ((TextView) page.findViewById(R.id.mystore_top_nickname)).getText().toString());
		assertTrue(packages(page), packages(page).contains("烫染套餐"));
		ViewGroup rows = (ViewGroup) page.findViewById(R.id.mystore_layout_packages);
		rows.getChildAt(1).performClick(); // the add tile after the one package
		fillPackage(Host.start(shadowOf(page).getNextStartedActivity()), "护理套餐", "199");

		page = Host.start(page.getIntent()); // back on the store page
		// Settling lets the page reload its packages, now including the added one and its brand.
		Host.settle(800);
		assertTrue(packages(page), packages(page).contains("护理套餐") && packages(page).contains("资生堂"));
		rows = (ViewGroup) page.findViewById(R.id.mystore_layout_packages);
		// The first row's modify button reopens the form, where only the price is changed to 499.
		rows.getChildAt(0).findViewById(R.id.package_bt_modify).performClick();
		fillPackage(Host.start(shadowOf(page).getNextStartedActivity()), null, "499");
		// The second row's delete button removes the package added above, as the assertion below
		// expects.
		rows.getChildAt(1).findViewById(R.id.package_bt_delete).performClick();
		Host.settle(800);
		String shown = packages(page);
		assertTrue(shown, shown.contains("￥499") && shown.contains("欧莱雅") && !shown.contains("护理套餐"));
		page.findViewById(R.id.mystore_tab_priflie).performClick(); // 简介
		Host.settle(500);
		assertEquals("剪艺坊", ((TextView) page.findViewById(R.id.mystore_prifile_tv_mystorename)).getText().toString());
		assertEquals("地铁2号线南京东路站", ((TextView) page.findViewById(R.id.mystore_prifile_tv_jt)).getText().toString());
		// The phone icon asks in a dialog whether to call the member's number, and the dialog is
		// closed with its cancel button.
		page.findViewById(R.id.mystore_iv_phome).performClick();
		TextView call = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_message);
		assertEquals("是否拨打13800000001?", call.getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_cancel).performClick();
	}

	@Test
	public void countyPickerSetsTheDistrict() throws Exception {
		// The picker opens for 上海市 with city id 3101.
		Activity county = Host.start(new Intent(RuntimeEnvironment.getApplication(), CountyActivity.class)
				.putExtra("city", "上海市").putExtra("id", "3101"));
		ListView list = (ListView) county.findViewById(R.id.citylist_list_list);
		// Row 0 reads 全部; picking row 2 must set the current city info to district 310104 and
		// close the picker.
		assertEquals("全部", Host.texts(list.getAdapter().getView(0, null, list)).get(0));
		list.performItemClick(null, 2, 0);
		assertEquals("310104", CityManage.getCityinfo().getId());
		assertTrue(county.isFinishing());
	}
}
