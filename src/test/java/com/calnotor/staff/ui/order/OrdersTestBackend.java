package com.calnotor.staff.ui.order;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.calnotor.staff.employee.ApiConfig;
import com.calnotor.staff.employee.EmployeePrefs;
import com.calnotor.staff.model.base.ListModel;
import com.calnotor.staff.model.order.OrderInfo;
import com.calnotor.staff.model.regist.LoginInfo;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ParamConstants;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.AppUrlStreamHandlerFactory;
import com.calnotor.stub.BackendServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * The backend stand-in for the store tab's tests, with employee 1001 logged in; extraDone more
 * done orders (order_type 5) are added to the seed so that list pages.
 */
public final class OrdersTestBackend implements ResultCallback {

	final BackendServer server;
	final Application app;
	private boolean done;
	private Object data;
	int code;
	String message;

	public OrdersTestBackend(int extraDone) throws Exception {
		JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")),
				StandardCharsets.UTF_8)).getAsJsonObject();
		JsonArray orders = seed.getAsJsonArray("orders");
		JsonObject done = orders.get(4).getAsJsonObject();
		for (int i = 0; i < extraDone; i++) {
			JsonObject copy = done.deepCopy();
			copy.addProperty("id", String.valueOf(900 + i));
			copy.addProperty("order_id", String.valueOf(900 + i));
			copy.addProperty("order_no", "D0" + (900 + i));
			orders.add(copy);
		}
		File file = File.createTempFile("orders-seed", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
		server = new BackendServer(0, file.getPath());
		ApiConfig.baseUrl = server.baseUrl();
		app = RuntimeEnvironment.getApplication();
		try {
			// As StoreApplication does; the JVM takes a factory only once.
			URL.setURLStreamHandlerFactory(new AppUrlStreamHandlerFactory(app));
		} catch (Error alreadySet) {
		}
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		Map<String, String> params = new HashMap<String, String>();
		params.put(ParamConstants.keyUsername, "13800000001");
		params.put(ParamConstants.keyPassword, "pass1001");
		LoginInfo info = (LoginInfo) send(ApiEndpoint.EMPLOYEE_LOGIN, params);
		app.getSharedPreferences("employee_info_sharedPreferences", 0).edit()
				.putString("employee_id", info.getEmployee_id()).commit();
		EmployeePrefs.setUserKey(app, info.getUser_skey());
	}

	public void stop() {
		server.stop();
	}

	/** Runs the main looper until the condition holds (the requests run on other threads). */
	public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(what, condition.getAsBoolean());
	}

	public Object send(ApiEndpoint api, Map<String, String> params) throws InterruptedException {
		done = false;
		data = null;
		api.createRequest(params, app, this).execute();
		waitFor("no result from " + api, () -> done);
		return data;
	}

	/** The order numbers the stand-in now holds in list order_type. */
	public String orderNos(int orderType) throws InterruptedException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("order_type", String.valueOf(orderType));
		params.put("page", "1");
		params.put("limit", "100");
		StringBuilder sb = new StringBuilder();
		for (Object o : ((ListModel) send(ApiEndpoint.ORDERS_LIST, params)).getList()) {
			sb.append(sb.length() == 0 ? "" : ",").append(((OrderInfo) o).getOrder_no());
		}
		return sb.toString();
	}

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
		message = msg;
		done = true;
		return true;
	}
}
