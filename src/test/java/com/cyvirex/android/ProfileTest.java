/*
 * Drives the logged-in member's profile screen under Robolectric against a local StubServer,
 * covering text edits, the sex and area pickers, saving, and a new avatar from the album or the
 * camera. setUp resets the server and the cached member, mounts storage and installs Album before
 * logging in, so each test starts from the same member state. Every test reaches the profile
 * through profile(). Results are checked both on screen and in MemberCache once the profile has
 * finished saving. Both avatar tests end in cropAndUpload, which answers the crop screen and
 * compares the uploaded file with what the server serves.
 */
package com.cyvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvirex.android.utils.cache.MemberCache;
import com.cyvirex.stub.StubServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/** My profile: nickname, sex, area, intro; avatar from the album or the camera. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	/**
	 * A new folder for each test holds the pictures that Album.add and Album.picture write.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start();
		server.reset();
		// Drops any member cached by an earlier test, so the assertions read only what this test's
		// login and save put in MemberCache.
		MemberCache.getInstance().resetCurrentMember();
		// External storage is reported as mounted before any screen starts, because the avatar
		// paths write and read picture files.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Album.install();
		Accounts.login(server, "13900000006", "1");
	}

	/**
	 * Opens the profile from the home screen's head image; calling it again after a save rereads
	 * the profile, which is how persistence is checked.
	 */
	private Activity profile() throws Exception {
		return Accounts.opened(Accounts.home(), R.id.setting_ci_head);
	}

	/**
	 * Reads a view's current text; the cast throws ClassCastException if the id is not a TextView.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Opens the text editor behind a profile row, replaces its content, confirms with the title
	 * bar's right button, then returns to the profile for the next step.
	 */
	private static void modifyText(Activity profile, int row, String value) throws Exception {
		Activity modify = Accounts.opened(profile, row);
		((EditText) modify.findViewById(R.id.modifytext_ed_content)).setText(value);
		modify.findViewById(R.id.titlebar_tv_right).performClick();
		Accounts.back(profile, modify);
	}

	@Test
	public void editNicknameSexAreaAndIntro() throws Exception {
		Activity profile = profile();
		Activity nick = Accounts.opened(profile, R.id.myprofile_layout_nickname);
		EditText nickEdit = (EditText) nick.findViewById(R.id.modifytext_ed_content);
		nickEdit.setText("一二三四五六七八九十"); // the limit of 10
		// With the caret at the end, the insert acts like pasting two characters past the
		// ten-character limit.
		nickEdit.setSelection(10);
		nickEdit.getText().insert(10, "ab"); // two more pasted at the end
		// The field must refuse the extra characters, so the text stays at ten and the caret stays
		// at 10, not 12.
		assertEquals("一二三四五六七八九十", nickEdit.getText().toString());
		assertEquals(10, nickEdit.getSelectionStart());
		nick.findViewById(R.id.titlebar_tv_right).performClick();
		Accounts.back(profile, nick);
		// The refused paste must not stop the ten-character name from being saved.
		assertEquals("一二三四五六七八九十", text(profile, R.id.myprofile_tv_nickname));
		// A second edit replaces the nickname; the content row holds the intro that is later read
		// back as short_desc.
		modifyText(profile, R.id.myprofile_layout_nickname, "王小二");
		modifyText(profile, R.id.myprofile_layout_content, "喜欢短发");
		Activity sex = Accounts.opened(profile, R.id.myprofile_layout_sex);
		// Choosing woman and confirming is expected to show 女 on the profile and to store sex "0"
		// after saving.
		sex.findViewById(R.id.sex_layout_woman).performClick();
		sex.findViewById(R.id.sex_bt_sure).performClick();
		Accounts.back(profile, sex);
		Activity provinces = Accounts.opened(profile, R.id.myprofile_layout_address);
		ListView list = (ListView) provinces.findViewById(R.id.citylist_list_list);
		// The province row is found by its text, not a fixed index; if 北京市 were absent, the loop
		// would run past the adapter's end and getView would throw.
		int beijing = 0;
		while (!Host.texts(list.getAdapter().getView(beijing, null, list)).contains("北京市")) {
			beijing++;
		}
		list.performItemClick(null, beijing, 0);
		// Picking a province records the city screen's intent, and the test starts that screen
		// itself.
		Activity cities = Host.start(shadowOf(provinces).getNextStartedActivity());
		list = (ListView) cities.findViewById(R.id.citylist_list_list);
		// Taking the first city must close both pickers and return straight to the profile.
		list.performItemClick(null, 0, 0);
		assertTrue(provinces.isFinishing() && cities.isFinishing());
		Accounts.resume(profile); // back on the profile
		assertEquals("王小二", text(profile, R.id.myprofile_tv_nickname));
		assertEquals("女", text(profile, R.id.myprofile_tv_sex));
		// Only the first two characters are compared, so any city name starting with 北京 passes.
		assertEquals("北京", text(profile, R.id.myprofile_tv_address).substring(0, 2));

		// The title bar's right button saves the whole profile, and the cache is read only after
		// the screen finishes.
		profile.findViewById(R.id.titlebar_tv_right).performClick();
		Accounts.until(() -> profile.isFinishing());
		assertEquals("王小二", MemberCache.getInstance().getcurrentMember().getNickname());
		assertEquals("0", MemberCache.getInstance().getcurrentMember().getSex());
		assertEquals("喜欢短发", MemberCache.getInstance().getcurrentMember().getShort_desc());
		// A city id under Beijing is expected to start with 11.
		assertTrue(MemberCache.getInstance().getcurrentMember().getCity_id().startsWith("11"));
		Activity again = profile();
		assertEquals("王小二", text(again, R.id.myprofile_tv_nickname));
	}

	/**
	 * Taps the avatar to open the picture-source popup, then taps one of its items; the popup is
	 * taken as the application's latest, so it must have just been shown.
	 */
	private void chooseInPopup(Activity profile, int item) {
		profile.findViewById(R.id.myprofile_ci_head).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(item).performClick();
	}

	/** The crop screen the profile opened hands back a 96 px square; the avatar is then uploaded. */
	private void cropAndUpload(Activity profile) throws Exception {
		// The profile is expected to have started the system crop action; the test answers it
		// without running a cropper.
		Intent crop = shadowOf(profile).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap square = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
		// A 96 by 96 ARGB_8888 bitmap goes back in the data extra as the crop result.
		shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", square));
		// The old avatar is kept so the wait ends only when MemberCache holds a different one; if
		// before is null, equals throws NullPointerException.
		String before = MemberCache.getInstance().getAvatar();
		Accounts.until(() -> !before.equals(MemberCache.getInstance().getAvatar()));
		String avatar = MemberCache.getInstance().getAvatar();
		// The new avatar must be a files URL on the local server ending in 40 lowercase hex
		// characters; the message argument prints the actual value on failure.
		assertTrue(avatar, avatar.matches("http://127\\.0\\.0\\.1:18080/files/[0-9a-f]{40}"));
		try (InputStream in = new URL(avatar).openStream()) { // the server serves what was uploaded
			// Bimp.uploadone is read as a file path, and byte-for-byte equality ties the served
			// avatar to that file.
			assertTrue(Arrays.equals(Files.readAllBytes(Paths.get(
					com.cyvirex.android.utils.pickimage.Bimp.uploadone)), in.readAllBytes()));
		}
	}

	@Test
	public void avatarFromTheAlbum() throws Exception {
		// One picture is added in a Camera bucket before the profile opens, so it is first in the
		// album.
		Album.add(dir.getRoot(), "Camera", "IMG_0001", 0x3366cc);
		Activity profile = profile();
		chooseInPopup(profile, R.id.pop_select_pic_album);
		// The first bucket and then the first picture are chosen, and the test starts each screen
		// from the intent its caller recorded.
		Activity buckets = Host.start(shadowOf(profile).getNextStartedActivity());
		((android.widget.GridView) buckets.findViewById(R.id.gridviewGvId)).performItemClick(null, 0, 0);
		Activity grid = Host.start(shadowOf(buckets).getNextStartedActivity());
		((android.widget.GridView) grid.findViewById(R.id.gridviewGvId)).performItemClick(null, 0, 0);
		// Choosing a single picture finishes the grid screen without a complete button.
		assertTrue(grid.isFinishing());
		// Resuming the profile is expected to lead it to start the crop screen read in
		// cropAndUpload.
		Accounts.resume(profile);
		cropAndUpload(profile);
	}

	@Test
	public void avatarFromTheCamera() throws Exception {
		Activity profile = profile();
		chooseInPopup(profile, R.id.pop_select_pic_camera);
		// The camera intent must carry an output content Uri, and the test writes a generated
		// picture through the ContentResolver, as a camera would.
		Intent camera = shadowOf(profile).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals("the camera can write it on Android 7 and later", "content", out.getScheme());
		try (java.io.OutputStream shot = profile.getContentResolver().openOutputStream(out)) {
			Files.copy(Paths.get(Album.picture(dir.getRoot(), "shot", 0xcc3333)), shot);
		}
		// The camera result carries no data; the picture exists only at the output Uri written
		// above.
		shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
		cropAndUpload(profile);
	}
}
