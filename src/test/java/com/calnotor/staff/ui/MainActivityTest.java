/*
 * Runs MainActivity, and the screens it leads to, under Robolectric with the real tab classes
 * against TestBackend and the local chat server. loggedIn must run before an activity is built: it
 * starts the chat server, logs in on the backend and connects chat. tearDown disconnects chat and
 * then stops the backend. awaitNextStarted polls the shadow application for the next started
 * intent, and badge reads a tab indicator's text. The tests follow a push notification through
 * LoadDataActivity to its screen, check the chat and friend-apply badges, and check that an ended
 * session leads to LoginActivity.
 */
package com.calnotor.staff.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.calnotor.staff.R;
import com.calnotor.staff.im.ChatServer;
import com.calnotor.staff.net.ClientInfo;
import com.calnotor.staff.ui.friends.NewFriendActivity;
import com.calnotor.staff.ui.regist.LoginActivity;
import com.calnotor.stub.TestBackend;
import com.igexin.sdk.PushManager;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The TabHostShadows classes let the framework's TabHost and TabActivity run, which MainActivity's
 * tab indicators need.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TabHostShadows.RealTabHost.class, TabHostShadows.RealTabSpec.class,
		TabHostShadows.RealTabActivity.class, TabHostShadows.TabActivities.class})
public class MainActivityTest {

	private TestBackend backend;
	private Application app;

	@Before
	public void setUp() throws Exception {
		backend = new TestBackend();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		// Chat is disconnected before the backend stops, also in tests that never called loggedIn.
		StoreApplication.getInstance().getImManager().disconnect();
		backend.stop();
	}

	/** A stored session, and chat connected as WelcomeActivity.enterApp does before MainActivity. */
	private void loggedIn(String username, String password) throws Exception {
		ChatServer.start();
		backend.login(username, password);
		StoreApplication.getInstance().connectIm();
	}

	private Intent awaitNextStarted() throws Exception {
		// A one-element array lets the lambda keep the intent it found; each
		// getNextStartedActivity call takes the intent off the queue, so the found one must be
		// held.
		final Intent[] next = new Intent[1];
		TestBackend.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		return next[0];
	}

	private CharSequence badge(MainActivity main, int tab) {
		// Reads the text field of the tab's icon view by reflection; in the badge test tab 0
		// carries the unread count and tab 1 the friend-apply dot.
		return ReflectionHelpers.getField(main.getTabWidget().getChildAt(tab).findViewById(R.id.tab_icon_iv), "text");
	}

	@Test
	public void aPushNotificationOpensItsScreenThroughLoadData() throws Exception {
		// Employee 1002 has one pending friend application in the seed.
		loggedIn("13800000002", "pass1002");
		// Each case pairs a push type "t" with the activity its tap should end on: type 6 opens
		// NewFriendActivity, type 5 returns to MainActivity.
		String[][] cases = {{"6", NewFriendActivity.class.getName()}, {"5", MainActivity.class.getName()}};
		Activity[] opened = new Activity[2];
		for (int i = 0; i < 2; i++) {
			String[] c = cases[i];
			// The broadcast is limited to the app's own package; the payload is the JSON text as
			// UTF-8 bytes.
			Intent push = new Intent(PushManager.ACTION).setPackage(app.getPackageName());
			push.putExtra(PushManager.EXTRA_PAYLOAD,
					("{\"t\":\"" + c[0] + "\",\"alert\":\"新消息\",\"id\":\"81\"}").getBytes(StandardCharsets.UTF_8));
			app.sendBroadcast(push);
			shadowOf(android.os.Looper.getMainLooper()).idle();
			NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			// get(0) relies on cancelAll at the end of the previous round, which leaves only this
			// round's notification.
			Notification n = shadowOf(nm).getAllNotifications().get(0);
			Intent tapped = shadowOf(n.contentIntent).getSavedIntent();

			// The tap is simulated by building MainActivity from the notification's saved content
			// intent; it starts LoadDataActivity, which then starts the target screen.
			Robolectric.buildActivity(MainActivity.class, tapped).setup();
			Intent load = awaitNextStarted();
			assertEquals(LoadDataActivity.class.getName(), load.getComponent().getClassName());
			Robolectric.buildActivity(LoadDataActivity.class, load).setup();
			Intent target = awaitNextStarted();
			assertEquals(c[1], target.getComponent().getClassName());
			opened[i] = Robolectric.buildActivity(Class.forName(c[1]).asSubclass(Activity.class), target).setup().get();
			nm.cancelAll();
		}
		// The new friends screen lists the application; the main screen stays on the store tab.
		final ListView applies = (ListView) opened[0].findViewById(R.id.listView);
		// The application list loads asynchronously, so the count is waited for.
		TestBackend.waitFor(() -> applies.getCount() == 1);
		// Tab index 2 is the store tab, and the null check shows type 5 started nothing further.
		assertEquals(2, ((MainActivity) opened[1]).getTabHost().getCurrentTab());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void theTabsShowTheUnreadChatsAndTheFriendApplyDot() throws Exception {
		// Employee 1002 has one pending friend application in the seed.
		loggedIn("13800000002", "pass1002");
		final MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// Waits for the friends-tab dot, a single space, which appears once the pending
		// application has loaded.
		TestBackend.waitFor(() -> " ".equals(badge(main, 1)));
		// The badge is read right after this call without waiting, so the tab updates
		// synchronously.
		StoreApplication.getInstance().getImManager().onUnreadMessage();
		assertEquals("1", badge(main, 0));
	}

	@Test
	public void status10000FromTheServerLogsOutToLogin() throws Exception {
		loggedIn("13800000001", "pass1001");
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// The server ends the session; the next request is answered with status 10000.
		backend.state().getAsJsonArray("employees").get(0).getAsJsonObject().addProperty("user_skey", "ended");
		// Pausing and resuming makes the next request, which gets status 10000, clears the session
		// and starts LoginActivity.
		main.pause().resume();
		assertEquals(LoginActivity.class.getName(), awaitNextStarted().getComponent().getClassName());
		assertFalse(ClientInfo.isLoggedIn());
	}
}
