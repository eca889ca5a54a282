package com.calnotor.staff.ui;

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
import com.calnotor.stub.BackendServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/**
 * The start area's test set-up: the backend stand-in (optionally with another latest version),
 * waiting on the main looper, and a session made by a real salt login.
 */
public final class StartTestSupport {

	public static BackendServer backend() throws Exception {
		return backend(0, false);
	}

	/** latestVersionCode 0 keeps the seed's version. */
	public static BackendServer backend(int latestVersionCode, boolean forced) throws Exception {
		String seed = "stubs/backend/seed.json";
		if (latestVersionCode > 0) {
			JsonObject state = JsonParser.parseString(
					new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8)).getAsJsonObject();
			state.getAsJsonObject("version").addProperty("version_code", latestVersionCode);
			state.getAsJsonObject("version").addProperty("forced", forced);
			Path copy = Files.createTempFile("seed", ".json");
			copy.toFile().deleteOnExit();
			Files.write(copy, state.toString().getBytes(StandardCharsets.UTF_8));
			seed = copy.toString();
		}
		BackendServer backend = new BackendServer(0, seed);
		ApiConfig.baseUrl = backend.baseUrl();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		return backend;
	}

	/** Runs the main looper until the condition holds (30 s at most). */
	public static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		boolean met;
		while (!(met = condition.call()) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue("timed out", met);
	}

	/** Logs in through the salt login and stores the session as LoginActivity does. */
	public static void login(String username, String password) throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		final Object[] result = new Object[1];
		Map<String, String> params = new HashMap<String, String>();
		params.put(ParamConstants.keyUsername, username);
		params.put(ParamConstants.keyPassword, password);
		ApiEndpoint.EMPLOYEE_LOGIN.createRequest(params, app, new ResultCallback() {
			@Override
			public boolean onSuccess(ApiEndpoint endpoint, Object data) {
				result[0] = data;
				return true;
			}

			@Override
			public boolean onError(ApiEndpoint endpoint, int code, String msg) {
				result[0] = msg;
				return true;
			}
		}).execute();
		await(() -> result[0] != null);
		LoginInfo info = (LoginInfo) result[0];
		app.getSharedPreferences("employee_info_sharedPreferences", 0).edit()
				.putString("employee_id", info.getEmployee_id()).commit();
		EmployeePrefs.setUserKey(app, info.getUser_skey());
	}
}
