package com.calnotor.stub;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.calnotor.staff.employee.ApiConfig;
import com.calnotor.staff.employee.EmployeePrefs;
import com.calnotor.staff.model.base.ListModel;
import com.calnotor.staff.model.regist.EmployeeInfo;
import com.calnotor.staff.model.regist.LoginInfo;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ImageLoader;
import com.calnotor.staff.net.ParamConstants;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.AppUrlStreamHandlerFactory;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * The mine tab tests' backend: the stand-in on a free loopback port, a login as LoginActivity
 * stores it, and a look at the state the routes changed.
 */
public final class MineBackend {

	public final BackendServer server;
	private final Application app;

	/** What a request delivered to its callback. */
	public static final class Outcome implements ResultCallback {
		public boolean done;
		public Object data;
		public int code;

		@Override
		public boolean onSuccess(ApiEndpoint endpoint, Object data) {
			this.data = data;
			code = 200;
			done = true;
			return true;
		}

		@Override
		public boolean onError(ApiEndpoint endpoint, int code, String msg) {
			this.code = code;
			done = true;
			return true;
		}
	}

	public MineBackend() throws IOException {
		server = new BackendServer(0, "stubs/backend/seed.json");
		ApiConfig.baseUrl = server.baseUrl();
		app = RuntimeEnvironment.getApplication();
		try {
			URL.setURLStreamHandlerFactory(new AppUrlStreamHandlerFactory(app));
		} catch (Error alreadySet) {
		}
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// As StoreApplication does.
		ImageLoader.getInstance().init(app);
	}

	public void stop() {
		server.stop();
	}

	/** Runs the main looper until the condition holds (30 s at most). */
	public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue("timed out: " + what, condition.getAsBoolean());
	}

	public Outcome send(ApiEndpoint api, Map<String, String> params) throws InterruptedException {
		final Outcome outcome = new Outcome();
		api.createRequest(params, app, outcome).execute();
		waitFor(api.name(), () -> outcome.done);
		return outcome;
	}

	/** Logs in; on success keeps the session and the profile in the prefs, as LoginActivity does. */
	public int login(String username, String password) throws InterruptedException {
		Map<String, String> params = new HashMap<String, String>();
		params.put(ParamConstants.keyUsername, username);
		params.put(ParamConstants.keyPassword, password);
		Outcome login = send(ApiEndpoint.EMPLOYEE_LOGIN, params);
		if (login.code == 200) {
			LoginInfo info = (LoginInfo) login.data;
			app.getSharedPreferences("employee_info_sharedPreferences", 0).edit()
					.putString("employee_id", info.getEmployee_id()).commit();
			EmployeePrefs.setUserKey(app, info.getUser_skey());
			Outcome profile = send(ApiEndpoint.EMPLOYEE_PROFILE, new HashMap<String, String>());
			EmployeePrefs.saveEmployeeInfo((EmployeeInfo) ((ListModel) profile.data).getList()[0], app);
		}
		return login.code;
	}

	public JsonObject employee(String id) {
		return server.find("employees", "employee_id", id);
	}

	public JsonObject mine() {
		return server.state.getAsJsonObject("mine");
	}
}
