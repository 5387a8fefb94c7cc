/*
 * Runs UploadImgActivity against the album server that AlbumServerRule starts, which stores
 * uploads under the rule's temporary folder. Images are chosen through a picker result built in
 * the test, then create is tapped. The main looper runs until the upload thread's message either
 * starts MainActivity or shows a toast. The success tests then read what the server kept under
 * albums/<cid>/<n> and the extras passed on. The other tests check the toasts for no selection and
 * for no running server.
 */
package com.solrorex.mxxc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class UploadImgActivityTest {
	@Rule
	public AlbumServerRule server = new AlbumServerRule();

	private static UploadImgActivity open(String action, String cid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadImgActivity.class)
				.putExtra("action", action).putExtra("unionid", "u1").putExtra("cid", cid);
		return Robolectric.buildActivity(UploadImgActivity.class, intent).setup().get();
	}

	/** Chooses the images in the system picker that id_choose_dir opens. */
	private static void choose(UploadImgActivity upload, Uri... images) {
		upload.findViewById(R.id.id_choose_dir).performClick();
		// The picker intent comes from the for-result record. The second call takes the same start
		// off the plain started-activity queue, so later checks see only the start caused by the
		// upload.
		Intent picker = shadowOf(upload).getNextStartedActivityForResult().intent;
		shadowOf(upload).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
		assertEquals("image/*", picker.getType());
		// All chosen URIs go into one ClipData, as a multi-select picker returns them, so
		// onActivityResult takes its ClipData branch.
		ClipData clip = ClipData.newRawUri("images", images[0]);
		for (int i = 1; i < images.length; i++) {
			clip.addItem(new ClipData.Item(images[i]));
		}
		Intent result = new Intent();
		result.setClipData(clip);
		shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, result);
		assertEquals(String.valueOf(images.length), ((TextView) upload.findViewById(R.id.id_total_count)).getText());
	}

	private Uri fileImage(String bytes) throws Exception {
		// A file in the rule's temporary folder gives a file: URI the content resolver can open.
		File file = server.newFile();
		Files.write(file.toPath(), bytes.getBytes("UTF-8"));
		return Uri.fromFile(file);
	}

	/** Creates, and gives the screen that opens once the upload thread reports back. */
	private static Intent createAndAwait(final UploadImgActivity upload) throws Exception {
		upload.findViewById(R.id.btn_create).performClick();
		AlbumServerRule.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Either outcome ends the wait: success starts a screen, and failure shows a
				// toast.
				return shadowOf(upload).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > 0;
			}
		});
		// After a failure, nothing was started and this returns null.
		return shadowOf(upload).getNextStartedActivity();
	}

	@Test
	public void createphotoUploadsChosenImagesIntoOneNewAlbum() throws Exception {
		server.start();
		// A content: URI served by the shadow content resolver, so one upload mixes both URI
		// kinds.
		Uri content = Uri.parse("content://media/external/images/media/2");
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(content,
				new ByteArrayInputStream("second".getBytes("UTF-8")));
		UploadImgActivity upload = open("createphoto", null);
		choose(upload, fileImage("first"), content);
		Intent next = createAndAwait(upload);

		// With no cid, the first response creates album 1, and the second image joins it as item 2
		// through the chained cid.
		assertEquals("first", server.kept("albums/1/1"));
		assertEquals("second", server.kept("albums/1/2"));
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("createphoto", next.getStringExtra("action"));
		assertEquals("1", next.getStringExtra("cid"));
		assertEquals("u1", next.getStringExtra("unionid"));
		assertTrue(upload.isFinishing());
	}

	@Test
	public void addphotoUploadsIntoItsAlbum() throws Exception {
		server.start();
		// addphoto with cid 7 uploads into album 7, and the next screen still gets action
		// createphoto.
		UploadImgActivity upload = open("addphoto", "7");
		choose(upload, fileImage("added"));
		Intent next = createAndAwait(upload);

		assertEquals("added", server.kept("albums/7/1"));
		assertEquals("createphoto", next.getStringExtra("action"));
		assertEquals("7", next.getStringExtra("cid"));
	}

	@Test
	public void createWithoutImagesToasts() {
		UploadImgActivity upload = open("createtuwen", null);
		upload.findViewById(R.id.btn_create).performClick();
		assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(upload).getNextStartedActivity());
	}

	@Test
	public void uploadToServerDownToastsAndStays() throws Exception {
		// The server is not started in this test, so the post fails. The failure message closes
		// the dialog and shows a toast, and the screen stays open.
		UploadImgActivity upload = open("createtuwen", null);
		choose(upload, fileImage("lost"));
		assertNull(createAndAwait(upload));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
		assertFalse(upload.isFinishing());
	}
}
