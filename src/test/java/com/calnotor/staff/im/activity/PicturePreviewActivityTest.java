package com.calnotor.staff.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.calnotor.staff.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A picture picked for the chat is previewed first; the title's "send" hands its path back.
 */
@RunWith(RobolectricTestRunner.class)
public class PicturePreviewActivityTest {

	@Test
	public void sendReturnsThePreviewedPicture() throws Exception {
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
		out.close();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicturePreviewActivity.class);
		intent.putExtra("output", picture.getPath());
		PicturePreviewActivity activity = Robolectric.buildActivity(PicturePreviewActivity.class, intent).setup().get();

		activity.findViewById(R.id.btn_right_base).performClick();

		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(picture.getPath(), shadowOf(activity).getResultIntent().getStringExtra("output"));
	}
}
