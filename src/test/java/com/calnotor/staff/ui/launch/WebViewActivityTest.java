package com.calnotor.staff.ui.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.calnotor.staff.R;
import com.calnotor.staff.view.AuthWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A page such as the medal page opens in the app's web view; links the web cannot open go to the system. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

	@Test
	public void thePageLoadsInTheAuthWebViewAndOtherSchemesLeaveIt() {
		String page = "http://m.shop.example/honor/detail/1-1001-0";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
				.putExtra("url", page).putExtra("title", "勋章").putExtra("can_back", false);
		WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		// The web view is created in code as the first child of activity_content.
		AuthWebView web = (AuthWebView) ((ViewGroup) activity.findViewById(R.id.activity_content)).getChildAt(0);
		assertEquals(page, shadowOf(web).getLastLoadedUrl());
		assertEquals("勋章", activity.getTitle().toString());

		WebViewClient client = shadowOf(web).getWebViewClient();
		// An http link stays in the web view.
		assertTrue(client.shouldOverrideUrlLoading(web, "http://m.shop.example/honor/list"));
		assertEquals("http://m.shop.example/honor/list", shadowOf(web).getLastLoadedUrl());
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Another scheme is handed to the system and not loaded.
		assertTrue(client.shouldOverrideUrlLoading(web, "mailto:shop@store.example"));
		// A non-web scheme leaves as an ACTION_VIEW intent carrying the unchanged uri.
		Intent out = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, out.getAction());
		assertEquals("mailto:shop@store.example", out.getDataString());
		// The mailto link was never loaded; the last page is still the http one.
		assertEquals("http://m.shop.example/honor/list", shadowOf(web).getLastLoadedUrl());
	}
}
