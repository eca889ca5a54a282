/*
 * Checks the login screen against the test backend. A successful login stores the session,
 * registers the push client id on the employee record, and opens the main screen on the store tab
 * with chat connected. Input checks stop before any request is made. The TabHostShadows classes
 * are applied so the main screen's tabs can be built and switched. After each test, chat is
 * disconnected and the backend stopped.
 */
package com.calnotor.staff.ui.regist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.calnotor.staff.R;
import com.calnotor.staff.im.ChatServer;
import com.calnotor.staff.receiver.GexinSdkMsgReceiver;
import com.calnotor.staff.ui.MainActivity;
import com.calnotor.staff.ui.StoreApplication;
import com.calnotor.staff.ui.TabHostShadows;
import com.calnotor.stub.TestBackend;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TabHostShadows.RealTabHost.class, TabHostShadows.RealTabSpec.class,
		TabHostShadows.RealTabActivity.class, TabHostShadows.TabActivities.class})
public class LoginActivityTest {

	private TestBackend backend;
	private Application app;

	@Before
	public void setUp() throws Exception {
		backend = new TestBackend();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		// Chat is dropped first, while the backend it may be connected to is still running.
		StoreApplication.getInstance().getImManager().disconnect();
		backend.stop();
	}

	private LoginActivity typeAndLogin(String username, String password) {
		// Each call builds a new login screen, so typed text never carries over from an earlier
		// attempt.
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		((EditText) login.findViewById(R.id.et_user_name)).setText(username);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	@Test
	public void theSeedEmployeeLogsInToMainOnTheStoreTabWithChatConnected() throws Exception {
		// The chat server must be running before login so the chat connection checked below can
		// succeed.
		ChatServer.start();
		// The push client id the SDK handed to the receiver at start-up.
		TestBackend.waitFor(() -> GexinSdkMsgReceiver.getClientId() != null);
		typeAndLogin("13800000001", "pass1001");
		final Intent[] next = new Intent[1];
		// The array lets the polling lambda keep the intent it took, because
		// getNextStartedActivity removes it from the queue.
		TestBackend.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());

		// After login, store_id and username are found in this preference file.
		SharedPreferences sp = app.getSharedPreferences("employee_info_sharedPreferences", 0);
		assertEquals("1", sp.getString("store_id", null));
		assertEquals("13800000001", sp.getString("username", null));
		final JsonObject employee = backend.state().getAsJsonArray("employees").get(0).getAsJsonObject();
		// The push client id reaches the server after login, so the test waits for it to appear on
		// the first seeded employee before comparing.
		TestBackend.waitFor(() -> employee.has("device_token"));
		assertEquals(GexinSdkMsgReceiver.getClientId(), employee.get("device_token").getAsString());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
		// Tab index 2 is the store tab; its menuext view shows that the tab's content was really
		// built.
		assertEquals(2, main.getTabHost().getCurrentTab());
		assertNotNull(main.getTabHost().getCurrentView().findViewById(R.id.menuext));
		// Chat login completes in the background, so the test waits for it before switching to tab
		// 0 with a click on the tab widget.
		TestBackend.waitFor(() -> StoreApplication.getInstance().getImManager().isLoggedIn());
		main.getTabWidget().getChildAt(0).performClick();
		assertEquals(0, main.getTabHost().getCurrentTab());

		// The next start fills in the last user name.
		LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
		assertEquals("13800000001", ((EditText) again.findViewById(R.id.et_user_name)).getText().toString());
	}

	@Test
	public void emptyFieldsAreCaughtBeforeAnyRequest() throws Exception {
		// Each empty field gets its own hint toast. The second attempt, on a new screen, checks
		// the password hint.
		typeAndLogin("", "pass1001");
		assertEquals(app.getString(R.string.input_error_hint_mobile), ShadowToast.getTextOfLatestToast());
		typeAndLogin("13800000001", "");
		assertEquals(app.getString(R.string.error_hint_password), ShadowToast.getTextOfLatestToast());
		// Sleeping and then idling the main looper gives any stray request time to answer before
		// the test asserts that no screen started and no user_key was stored.
		Thread.sleep(300);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(app.getSharedPreferences("employee_info_sharedPreferences", 0).contains("user_key"));
	}
}
