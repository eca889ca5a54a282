/*
 * Writes a 20×10 green PNG whose file name already ends in the size suffix, asks ImageLoader to
 * display the plain URL, and checks the view moves from CENTER to FIT_CENTER showing exactly that
 * bitmap.
 */
package com.calnotor.staff.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

	/** The list image is fetched with the "!s3" size suffix and shown once loaded, the loading animation over. */
	@Test
	public void displayWithCallbackShowsTheSizedImage() throws Exception {
		// nanoTime gives each run its own directory.
		File dir = new File(System.getProperty("java.io.tmpdir"), "imageloadertest" + System.nanoTime());
		dir.mkdirs();
		// deleteOnExit deletes in reverse order of registration, so the file registered next goes
		// before its directory.
		dir.deleteOnExit();
		File file = new File(dir, "goods.png!s3");
		file.deleteOnExit();
		Bitmap bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff00ff00);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ImageLoader.getInstance().init(RuntimeEnvironment.getApplication());
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());

		ImageLoader.getInstance().displayWithCallback("file://" + dir.getPath() + "/goods.png", view);
		// Checked right after the call, while loading is still under way.
		assertEquals(ImageView.ScaleType.CENTER, view.getScaleType());
		// At most 100 rounds of 50 ms. Each round idles the main looper so work posted to it runs.
		for (int i = 0; i < 100 && view.getScaleType() != ImageView.ScaleType.FIT_CENTER; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertEquals(ImageView.ScaleType.FIT_CENTER, view.getScaleType());
		Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
		assertEquals(20, shown.getWidth());
		// Opaque green at a pixel shows the written image itself is displayed.
		assertEquals(0xff00ff00, shown.getPixel(1, 1));
	}
}
