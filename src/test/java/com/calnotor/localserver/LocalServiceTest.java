/*
 * Starts LocalService under Robolectric with a fake package manager and queries its HTTP server
 * over a local socket. /check answers "1" or "0" for whether a package is installed. /goods
 * answers "0" until a launcher activity exists for the consumer package, then answers "1" and
 * starts that activity with the goods URL as its data. Destroying the service and creating it
 * again must leave the port answering.
 */
package com.calnotor.localserver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class LocalServiceTest {

	private ServiceController<LocalService> controller;

	private static String get(String path) throws Exception {
		HttpURLConnection connection = null;
		// Up to 100 tries, 100 ms apart, which is about 10 seconds, while the server binds after
		// create(). Only ConnectException is retried, so any other failure ends the test at once.
		for (int i = 0; i < 100; i++) {
			try {
				connection = (HttpURLConnection) new URL("http://127.0.0.1:5300" + path).openConnection();
				connection.setReadTimeout(10000);
				try (InputStream in = connection.getInputStream()) {
					assertEquals(200, connection.getResponseCode());
					// Every successful answer must carry the wildcard CORS header.
					assertEquals("*", connection.getHeaderField("Access-Control-Allow-Origin"));
					return new String(in.readAllBytes());
				}
			} catch (java.net.ConnectException notYetListening) {
				Thread.sleep(100);
			}
		}
		throw new AssertionError("nothing listens on 127.0.0.1:5300");
	}

	@After
	public void stop() {
		// Destroys the latest service, the one recreated at the end of the test, so the port is
		// free for later tests.
		controller.destroy();
	}

	@Test
	public void answersChecksAndLaunchesTheConsumerApp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShadowPackageManager packages = shadowOf(app.getPackageManager());
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.installed";
		installed.applicationInfo = new ApplicationInfo();
		installed.applicationInfo.packageName = installed.packageName;
		packages.installPackage(installed);
		packages.setApplicationIcon(installed.packageName, new ColorDrawable(Color.BLUE));

		controller = Robolectric.buildService(LocalService.class).create();

		assertEquals("1", get("/check?package=com.example.installed"));
		assertEquals("0", get("/check?package=com.example.missing"));
		// The consumer app is not installed: nothing to launch.
		assertEquals("0", get("/goods?id=7"));

		ComponentName launcher = new ComponentName("com.calnotor.consumer", "com.calnotor.consumer.Main");
		// An activity with a MAIN/LAUNCHER filter is added only now, so the same /goods request
		// flips from "0" to "1".
		packages.addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(launcher, filter);

		assertEquals("1", get("/goods?id=7"));
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(launcher, started.getComponent());
		assertEquals("http://retail-host.example/goods?id=7", started.getDataString());

		// Stopped and started again, the service listens on the same port again.
		controller.destroy();
		controller = Robolectric.buildService(LocalService.class).create();
		// get() retries on connection refusal, which absorbs the time the new service needs to
		// bind.
		assertEquals("1", get("/check?package=com.example.installed"));
	}
}
