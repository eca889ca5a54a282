package com.calnotor.stub;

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

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/** Starts the backend stand-in on loopback and logs employee 1001 in through the app's own login request. */
public final class PromoTestSupport {

	public final BackendServer backend;

	public PromoTestSupport() throws Exception {
		backend = new BackendServer(0, "stubs/backend/seed.json");
		ApiConfig.baseUrl = backend.baseUrl();
		Application app = RuntimeEnvironment.getApplication();
		try {
			URL.setURLStreamHandlerFactory(new AppUrlStreamHandlerFactory(app));
		} catch (Error alreadySet) {
		}
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// As StoreApplication.onCreate does.
		com.calnotor.staff.net.ImageLoader.getInstance().init(app);
		final Object[] result = new Object[1];
		Map<String, String> params = new HashMap<String, String>();
		params.put(ParamConstants.keyUsername, "13800000001");
		params.put(ParamConstants.keyPassword, "pass1001");
		ApiEndpoint.EMPLOYEE_LOGIN.createRequest(params, app, new ResultCallback() {
			@Override
			public boolean onSuccess(ApiEndpoint api, Object data) {
				result[0] = data;
				return true;
			}

			@Override
			public boolean onError(ApiEndpoint api, int code, String msg) {
				result[0] = msg;
				return true;
			}
		}).execute();
		waitFor(() -> result[0] != null);
		LoginInfo info = (LoginInfo) result[0];
		app.getSharedPreferences("employee_info_sharedPreferences", 0).edit()
				.putString("employee_id", info.getEmployee_id()).commit();
		EmployeePrefs.setUserKey(app, info.getUser_skey());
	}

	/** Runs the main looper until the condition holds (the requests answer on other threads). */
	public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** A field of one record in the stand-in's state, e.g. ("orders", "id", "41", "total_status"). */
	public String field(String collection, String idField, String id, String field) {
		com.google.gson.JsonObject o = backend.find(collection, idField, id);
		return o == null ? null : o.get(field).getAsString();
	}
}
