/*
 * Tests that the goods image form uploads a picture taken from the media store. Media, a content
 * provider registered under the authority media, answers every query with one DATA row holding a
 * temp PNG path, so the form can reach a real file from a content URI. The test writes the PNG,
 * registers the provider, adds one image URI to a GoodsImageLayout and starts the upload. It then
 * waits for slot 0 to fill and checks the returned URL and the stored file name.
 */
package com.calnotor.staff.ui.goodsManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.calnotor.staff.model.subscribe.GoodsImage;
import com.calnotor.stub.TestBackend;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GoodsImageLayoutTest {

	/** The device's media store: one picture, whose file the form uploads. */
	public static final class Media extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider instance itself; the test sets the path
		 * before any query runs.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// One DATA column and one row, whatever the URI, projection, selection or sort asked
			// for.
			MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.ImageColumns.DATA});
			cursor.addRow(new Object[] {path});
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Writes change nothing: insert returns null, and delete and update report 0 rows.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Logged-in backend for the test, stopped in tearDown.
	 */
	private TestBackend support;

	@Before
	public void setUp() throws Exception {
		support = new TestBackend();
		support.login("13800000001", "pass1001");
	}

	@After
	public void tearDown() {
		support.stop();
	}

	@Test
	public void theNewGoodsImagesAreUploaded() throws Exception {
		File file = File.createTempFile("goods", ".png");
		file.deleteOnExit();
		// An 8x8 ARGB bitmap compressed as PNG at quality 100 gives a valid image file for the
		// upload to read.
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Media.path = file.getPath();
		Robolectric.buildContentProvider(Media.class).create("media");

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final GoodsImageLayout layout = new GoodsImageLayout(activity);
		// query ignores the path, so the id 7 in this URI changes nothing.
		layout.addImage(Uri.parse("content://media/external/images/media/7"));
		layout.startUpload();
		// The upload finishes after startUpload returns, and slot 0 stays null until the server
		// answers.
		TestBackend.waitFor(() -> layout.getGoodsImages()[0] != null);
		// One image of five slots: once it is up, the upload dialog is gone.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		GoodsImage image = layout.getGoodsImages()[0];
		// The image URL the server returns lies under its own base URL plus /img/goods/.
		assertTrue(image.getImage().startsWith(support.server.baseUrl() + "/img/goods/"));
		// The backend row for the returned image_id has file_name icon.png, whatever name the temp
		// file got.
		assertEquals("icon.png", support.field("goods_images", "image_id", image.getImage_id(), "file_name"));
	}
}
