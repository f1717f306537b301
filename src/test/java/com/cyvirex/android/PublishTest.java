/*
 * Walks a stylist member through publishing a work with three photos, two from the album and one
 * from the camera, and then checks that the server lists one more work for that member. setUp
 * resets the server and the cached member, mounts storage, installs Album and logs in before each
 * test. worksOf opens the works screen for a member id and reads its private works list by
 * reflection, which gives the count before and after publishing. Each photo slot is filled through
 * a popup, and the test waits for the slot's delete mark to become visible before going on.
 */
package com.cyvirex.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.cyvirex.android.utils.cache.MemberCache;
import com.cyvirex.android.utils.pickimage.Bimp;
import com.cyvirex.stub.StubServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

/** A stylist publishes a work: photos from the album and the camera, uploaded, then listed. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start();
		server.reset();
		MemberCache.getInstance().resetCurrentMember();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Album.install();
		Accounts.login(server, "13800000001", "2");
	}

	/**
	 * Taps a picture slot, then the chosen item in the popup it shows, taken as the application's
	 * latest popup window.
	 */
	private static void popup(Activity on, int slot, int item) {
		on.findViewById(slot).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(item).performClick();
	}

	private int worksOf(String mid) throws Exception {
		// Starts WorksActivity for mid and settles 600 ms so its list loads before counting.
		Activity works = Host.start(new Intent(RuntimeEnvironment.getApplication(), WorksActivity.class).putExtra("mid", mid));
		Host.settle(600);
		// The count comes from the activity's private field named works, so renaming that field
		// breaks this helper.
		return ((java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(works, "works")).size();
	}

	@Test
	public void publishTwoAlbumPhotosAndOneFromTheCamera() throws Exception {
		Album.add(dir.getRoot(), "Camera", "IMG_1", 0xaa0000);
		Album.add(dir.getRoot(), "Camera", "IMG_2", 0x00aa00);
		// The count before publishing; afterwards exactly one more is expected.
		int before = worksOf("10001");
		Activity send = Accounts.opened(Accounts.home(), R.id.home_layout_works);
		// Sending with no picture must be refused with a toast.
		send.findViewById(R.id.sendwork_bt_sure).performClick();
		assertEquals("请先上传图片", ShadowToast.getTextOfLatestToast());

		popup(send, R.id.sendwork_iv_iamge1, R.id.pop_select_pic_album);
		Activity buckets = Host.start(shadowOf(send).getNextStartedActivity());
		((GridView) buckets.findViewById(R.id.gridviewGvId)).performItemClick(null, 0, 0);
		Activity grid = Host.start(shadowOf(buckets).getNextStartedActivity());
		GridView pictures = (GridView) grid.findViewById(R.id.gridviewGvId);
		// Two pictures are chosen, and the complete button hands both back to the send screen.
		pictures.performItemClick(null, 0, 0);
		pictures.performItemClick(null, 1, 0);
		grid.findViewById(R.id.completeBtnId).performClick();
		Accounts.resume(send);
		// Slot 2's delete mark showing means both album pictures have been placed.
		Accounts.until(() -> send.findViewById(R.id.sendwork_iv_delete2).getVisibility() == android.view.View.VISIBLE);

		// The camera fills slot 3; the picture is written through the output Uri's ContentResolver
		// stream, as a camera would.
		popup(send, R.id.sendwork_iv_iamge3, R.id.pop_select_pic_camera);
		Intent camera = shadowOf(send).getNextStartedActivity();
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals("the camera can write it on Android 7 and later", "content", out.getScheme());
		try (java.io.OutputStream shot = send.getContentResolver().openOutputStream(out)) {
			Files.copy(Paths.get(Album.picture(dir.getRoot(), "shot", 0x0000aa)), shot);
		}
		// The camera result carries no data; the screen must take the picture from the Uri written
		// above.
		shadowOf(send).receiveResult(camera, Activity.RESULT_OK, null);
		Accounts.resume(send);
		// the third picture is shown (with its delete mark) once the screen's handler has the saved file
		Accounts.until(() -> send.findViewById(R.id.sendwork_iv_delete3).getVisibility() == android.view.View.VISIBLE);
		// All three pictures must be queued for upload before sending.
		assertEquals(3, Bimp.upload.size());

		send.findViewById(R.id.sendwork_bt_sure).performClick();
		Accounts.until(() -> send.isFinishing());
		assertEquals("作品发送成功 请我的资料进行查看", ShadowToast.getTextOfLatestToast());
		// Reloading the works screen must show one more work than before.
		assertEquals(before + 1, worksOf("10001"));
	}
}
