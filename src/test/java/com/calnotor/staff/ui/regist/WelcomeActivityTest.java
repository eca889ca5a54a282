/*
 * Covers the routes out of the start-up screen: straight to login with no session, a no-network
 * dialog whose retry checks again, and the update dialog in its forced and optional forms. Each
 * test builds its own backend, some with the seeded version record changed, and tearDown stops it.
 * The helper polls for the next started activity, which is how each route is observed.
 */
package com.calnotor.staff.ui.regist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;

import com.calnotor.stub.TestBackend;
import com.google.gson.JsonObject;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	private TestBackend backend;

	@After
	public void tearDown() {
		backend.stop();
	}

	/**
	 * Rewrites the version record in the seed before the backend serves it. The update tests set
	 * version_code 2, and forced decides whether the dialog offers a way past the update.
	 */
	private static void latestVersion(JsonObject seed, int versionCode, boolean forced) {
		seed.getAsJsonObject("version").addProperty("version_code", versionCode);
		seed.getAsJsonObject("version").addProperty("forced", forced);
	}

	private Intent awaitNextStarted() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		final Intent[] next = new Intent[1];
		// The array keeps the intent the lambda took, since getNextStartedActivity removes it from
		// the queue.
		TestBackend.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		return next[0];
	}

	@Test
	public void firstStartWithoutSessionGoesToLogin() throws Exception {
		backend = new TestBackend();
		WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
		assertEquals(LoginActivity.class.getName(), awaitNextStarted().getComponent().getClassName());
		// The welcome screen finishes itself once it has handed over to login.
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void withoutNetworkRetryChecksAgainOnceTheNetworkIsBack() throws Exception {
		backend = new TestBackend();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active default network, the screen shows its dialog and starts nothing.
		shadowOf(cm).setDefaultNetworkActive(false);
		Robolectric.setupActivity(WelcomeActivity.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		shadowOf(cm).setDefaultNetworkActive(true);
		// Retry reads connectivity again, so restoring the network before the click lets the check
		// go on to login.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(LoginActivity.class.getName(), awaitNextStarted().getComponent().getClassName());
	}

	@Test
	public void aForcedUpdateKeepsTheUserOnTheDialogAndBackExits() throws Exception {
		backend = new TestBackend(seed -> latestVersion(seed, 2, true));
		WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
		TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog update = ShadowDialog.getLatestDialog();
		assertTrue(update.isShowing());
		// For a forced update the negative button is hidden while the update button stays, so the
		// dialog offers no way to skip.
		assertEquals(View.GONE, update.findViewById(android.R.id.button2).getVisibility());
		assertEquals(View.VISIBLE, update.findViewById(android.R.id.button1).getVisibility());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// Updating downloads the package the version check names and installs it.
		update.findViewById(android.R.id.button1).performClick();
		// The install intent's data points at the downloaded file. Its length matching the package
		// the backend serves shows the whole file arrived.
		File apk = new File(awaitNextStarted().getData().getPath());
		assertEquals(new File("stubs/backend/img/staff.apk").length(), apk.length());

		// Back on a forced dialog closes the app instead of continuing: the welcome screen
		// finishes and nothing else starts.
		update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(welcome.isFinishing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void anOptionalUpdateCancelledEntersTheApp() throws Exception {
		backend = new TestBackend(seed -> latestVersion(seed, 2, false));
		Robolectric.setupActivity(WelcomeActivity.class);
		TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		// Cancelling an optional update carries on to login as if there were no update.
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
		assertEquals(LoginActivity.class.getName(), awaitNextStarted().getComponent().getClassName());
	}
}
