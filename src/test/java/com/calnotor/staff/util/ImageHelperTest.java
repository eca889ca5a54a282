/*
 * Writes a 400x200 JPEG into the Robolectric app's cache, tags it as turned a quarter in EXIF,
 * then checks that the stored size is read unrotated while the decoded bitmap comes out both
 * sampled down and upright.
 */
package com.calnotor.staff.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageHelperTest {

	@Test
	public void aCameraPhotoIsDecodedSmallerAndTurnedUpright() throws Exception {
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
		Bitmap taken = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			taken.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ExifInterface exif = new ExifInterface(photo.getPath());
		// The tag is set on the already written file, so the pixels stay 400 wide and 200 high and
		// only the metadata asks for the turn.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();

		// The size is expected as stored, with width and height not yet swapped by the orientation
		// tag.
		assertArrayEquals(new int[] { 400, 200 }, ImageHelper.getImageSize(photo.getPath()));
		// Sampled down by 4 to fit 100x100, then turned a quarter: 100x50 becomes 50x100.
		Bitmap shown = ImageHelper.decodeOrientedBitmap(photo.getPath(), 100, 100);
		assertEquals(50, shown.getWidth());
		assertEquals(100, shown.getHeight());
	}
}
