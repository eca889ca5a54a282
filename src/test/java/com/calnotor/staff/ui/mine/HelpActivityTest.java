package com.calnotor.staff.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.calnotor.staff.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

	@Test
	public void showsTheHelpPageFromAssetsAndBackCloses() throws Exception {
		ActivityController<HelpActivity> controller = Robolectric.buildActivity(HelpActivity.class).setup();
		HelpActivity activity = controller.get();

		assertEquals("帮助", ((TextView) activity.findViewById(R.id.txt_title_base)).getText().toString());
		WebView webView = (WebView) activity.findViewById(R.id.wv_web_content);
		assertEquals("file:///android_asset/staff_app_help.html", shadowOf(webView).getLastLoadedUrl());
		// The web view shadow records only the URL, so the asset is opened directly to prove the
		// page exists and has content; a missing asset throws here.
		try (InputStream in = activity.getAssets().open("staff_app_help.html")) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("使用帮助"));
		}

		activity.findViewById(R.id.btn_left_base).performClick();
		assertTrue(activity.isFinishing());
	}
}
