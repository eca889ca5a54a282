package com.calnotor.staff.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.calnotor.staff.R;
import com.calnotor.staff.im.ChatServer;
import com.calnotor.staff.ui.regist.LoginActivity;
import com.calnotor.staff.ui.regist.WelcomeActivity;
import com.calnotor.stub.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The README's start command (not part of the test run; its name is outside surefire's test
 * names): starts the backend stand-in and prosody on this machine, launches the app from
 * WelcomeActivity under Robolectric and prints each screen it passes through and the one it
 * reaches. With -Dstart.user and -Dstart.password it types them into the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TabHostShadows.RealTabHost.class, TabHostShadows.RealTabSpec.class,
		TabHostShadows.RealTabActivity.class, TabHostShadows.TabActivities.class})
public class AppStart {

	@Test
	public void start() throws Exception {
		TestBackend backend = new TestBackend();
		ChatServer.start();
		// Prints both addresses so that a device or client can be pointed at them.
		System.out.println("backend stand-in on " + backend.server.baseUrl() + ", chat server on 127.0.0.1:" + com.calnotor.staff.im.ImConfig.port);
		Application app = RuntimeEnvironment.getApplication();
		// Without both properties, nothing is typed into the login screen.
		String user = System.getProperty("start.user");
		String password = System.getProperty("start.password");
		try {
			Activity screen = Robolectric.setupActivity(WelcomeActivity.class);
			System.out.println("screen: " + screen.getClass().getSimpleName());
			while (true) {
				Intent next = null;
				// Each screen gets 10 s to start the next one. If none is started in that time, it
				// is taken as the screen the app reaches.
				long end = System.currentTimeMillis() + 10000;
				while (next == null && System.currentTimeMillis() < end) {
					// Idling runs posted work and delivered responses, and the sleep gives
					// background requests time to answer.
					shadowOf(android.os.Looper.getMainLooper()).idle();
					Thread.sleep(10);
					next = shadowOf(app).getNextStartedActivity();
				}
				if (next == null) {
					break;
				}
				// Built from the recorded intent, so the new screen gets the same extras the app
				// passed.
				Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				screen = Robolectric.buildActivity(type, next).setup().get();
				System.out.println("screen: " + screen.getClass().getSimpleName());
				if (screen instanceof LoginActivity && user != null && password != null) {
					((EditText) screen.findViewById(R.id.et_user_name)).setText(user);
					((EditText) screen.findViewById(R.id.et_password)).setText(password);
					screen.findViewById(R.id.btn_login).performClick();
					// Clearing the user means that if the login screen comes back, for example
					// after a refused login, the credentials are not typed a second time.
					user = null;
				}
			}
			System.out.println("reached: " + screen.getClass().getSimpleName());
		} finally {
			// Runs even on failure, so neither the chat connection nor the backend outlives the
			// run.
			StoreApplication.getInstance().getImManager().disconnect();
			backend.stop();
		}
	}
}
