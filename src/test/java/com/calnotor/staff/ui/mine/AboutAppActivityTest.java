/*
 * Opens the about screen, checks its title and version line, and checks that the left title button
 * finishes the activity.
 */
package com.calnotor.staff.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.calnotor.staff.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutAppActivityTest {

	@Test
	public void showsTheInstalledVersionAndBackCloses() {
		AboutAppActivity activity = Robolectric.buildActivity(AboutAppActivity.class).setup().get();

		assertEquals("关于", ((TextView) activity.findViewById(R.id.txt_title_base)).getText().toString());
		assertEquals("版本号：1.0", ((TextView) activity.findViewById(R.id.tv_app_version)).getText().toString());

		activity.findViewById(R.id.btn_left_base).performClick();
		// isFinishing turns true as soon as finish() is called, with no further lifecycle steps.
		assertTrue(activity.isFinishing());
	}
}
