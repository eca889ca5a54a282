package com.calnotor.staff;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.calnotor.staff.employee.ApiConfig;
import com.calnotor.staff.employee.EmployeePrefs;
import com.calnotor.staff.model.regist.LoginInfo;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ParamConstants;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.AppUrlStreamHandlerFactory;
import com.calnotor.stub.BackendServer;

import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.Callable;

/** Friends tests: the backend stand-in on a free port, an employee (1001 unless told) logged in through the real pipeline. */
public final class FriendsTestBackend {

	public final BackendServer server;

	public FriendsTestBackend() throws Exception {
		this("13800000001", "pass1001");
	}

	public FriendsTestBackend(String username, String password) throws Exception {
		server = new BackendServer(0, "stubs/backend/seed.json");
		ApiConfig.baseUrl = server.baseUrl();
		final Application app = org.robolectric.RuntimeEnvironment.getApplication();
		// The friend manager is a process-wide singleton: one test's database (and its friends)
		// would reach the next test, where a real app starts a new process.
		com.calnotor.staff.friend.FriendManager.getInstance(app).release();
		try {
			URL.setURLStreamHandlerFactory(new AppUrlStreamHandlerFactory(app));
		} catch (Error alreadySet) {
		}
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// As StoreApplication does.
		com.calnotor.staff.net.ImageLoader.getInstance().init(app);
		final Object[] login = new Object[1];
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(ParamConstants.keyUsername, username);
		params.put(ParamConstants.keyPassword, password);
		ApiEndpoint.EMPLOYEE_LOGIN.createRequest(params, app, new ResultCallback() {
			@Override
			public boolean onSuccess(ApiEndpoint endpoint, Object data) {
				login[0] = data;
				return true;
			}

			@Override
			public boolean onError(ApiEndpoint endpoint, int code, String message) {
				login[0] = message;
				return true;
			}
		}).execute();
		await(() -> login[0] != null);
		LoginInfo info = (LoginInfo) login[0];
		app.getSharedPreferences("employee_info_sharedPreferences", 0).edit()
				.putString("employee_id", info.getEmployee_id()).commit();
		EmployeePrefs.setUserKey(app, info.getUser_skey());
		// As LoginActivity does: the chat store gets its connection (and local chat database).
		com.calnotor.staff.ui.StoreApplication.getInstance().connectIm();
	}

	/** Runs the main looper until the condition holds (requests answer on other threads). */
	public static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.call() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue("timed out", condition.call());
	}

	public void stop() {
		// A chat session left open would take the account from the next test's login.
		com.calnotor.staff.ui.StoreApplication.getInstance().getImManager().logout();
		server.stop();
	}
}
