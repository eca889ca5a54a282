package com.calnotor.stub;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.calnotor.staff.employee.ApiConfig;
import com.calnotor.staff.employee.EmployeePrefs;
import com.calnotor.staff.model.base.ListModel;
import com.calnotor.staff.model.order.OrderInfo;
import com.calnotor.staff.model.regist.EmployeeInfo;
import com.calnotor.staff.model.regist.LoginInfo;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ParamConstants;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.StoreApplication;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import org.robolectric.RuntimeEnvironment;

/**
 * The tests' backend: the stand-in on a free loopback port (on the seed, or a copy of it a test
 * changed), a login stored as LoginActivity stores it, requests through the app's own pipeline
 * and a look at the state the routes changed.
 */
public final class TestBackend {

	public final BackendServer server;
	private final Application app;

	/** What a request delivered to its callback. */
	public static final class Outcome implements ResultCallback {
		public boolean done;
		public Object data;
		public int code;
		public String message;

		@Override
		public boolean onSuccess(ApiEndpoint endpoint, Object data) {
			this.data = data;
			// 200 marks success; onError keeps whatever code the pipeline passes.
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

	public TestBackend() throws IOException {
		this(seed -> {
		});
	}

	/** The stand-in on a copy of the seed that edit has changed. */
	public TestBackend(Consumer<JsonObject> edit) throws IOException {
		// The path is relative to the working directory, so tests must run from the project root.
		JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")),
				StandardCharsets.UTF_8)).getAsJsonObject();
		edit.accept(seed);
		// Writing to a temp copy keeps the seed file unchanged whatever edit does.
		Path copy = Files.createTempFile("seed", ".json");
		copy.toFile().deleteOnExit();
		Files.write(copy, seed.toString().getBytes(StandardCharsets.UTF_8));
		// Port 0 lets the system choose a free port, so tests never clash on a fixed one.
		server = new BackendServer(0, copy.toString());
		// This points the app's requests at this server. It is static, so it holds until the next
		// TestBackend sets it.
		ApiConfig.baseUrl = server.baseUrl();
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	public void stop() {
		// The chat connection closes on the IM looper, whose queue is cleared when the test ends: a
		// close still queued then would leave the connection to take the next test's messages.
		StoreApplication app = StoreApplication.getInstance();
		if (app != null && app.getImManager() != null && app.getImManager().getConnection() != null) {
			app.getImManager().disconnect();
			shadowOf(org.jivesoftware.smack.r.a()).idle();
		}
		server.stop();
	}

	/** Runs the main looper until the condition holds (requests answer on other threads; 30 s at most). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		boolean met;
		// The condition is checked before idling, so one that already holds returns at once.
		while (!(met = condition.call()) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// met is the last result seen, so a condition that turns true on the final check still
		// passes.
		assertTrue("timed out", met);
	}

	public Outcome send(ApiEndpoint api, Map<String, String> params) throws Exception {
		final Outcome outcome = new Outcome();
		// The app's own request code builds the call, so it carries the same User-Agent session as
		// the app.
		api.createRequest(params, app, outcome).execute();
		waitFor(() -> outcome.done);
		return outcome;
	}

	/** Logs in; on success keeps the session and the profile in the prefs, as LoginActivity does. */
	public int login(String username, String password) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put(ParamConstants.keyUsername, username);
		params.put(ParamConstants.keyPassword, password);
		Outcome login = send(ApiEndpoint.EMPLOYEE_LOGIN, params);
		if (login.code == 200) {
			LoginInfo info = (LoginInfo) login.data;
			// The id and key are stored before the profile request, because that route needs a
			// session.
			app.getSharedPreferences("employee_info_sharedPreferences", 0).edit()
					.putString("employee_id", info.getEmployee_id()).commit();
			EmployeePrefs.setUserKey(app, info.getUser_skey());
			Outcome profile = send(ApiEndpoint.EMPLOYEE_PROFILE, new HashMap<String, String>());
			// Assumes the profile answered with exactly one employee, the one logged in.
			EmployeePrefs.saveEmployeeInfo((EmployeeInfo) ((ListModel) profile.data).getList()[0], app);
		}
		return login.code;
	}

	public JsonObject state() {
		return server.state;
	}

	/** A field of one record in the stand-in's state, e.g. ("orders", "id", "41", "total_status"). */
	public String field(String collection, String idField, String id, String field) {
		JsonObject o = server.find(collection, idField, id);
		// Null when no record matches.
		return o == null ? null : o.get(field).getAsString();
	}

	/** Adds extra done orders (order_type 5, copies of the seed's) so that the done list pages. */
	public static void addDoneOrders(JsonObject seed, int extra) {
		JsonArray orders = seed.getAsJsonArray("orders");
		// The seed's fifth order must be a done order. The copies get ids from 900 up; for
		// example, extra 3 gives 900, 901, 902 and order numbers D0900 to D0902.
		JsonObject done = orders.get(4).getAsJsonObject();
		for (int i = 0; i < extra; i++) {
			JsonObject copy = done.deepCopy();
			copy.addProperty("id", String.valueOf(900 + i));
			copy.addProperty("order_id", String.valueOf(900 + i));
			copy.addProperty("order_no", "D0" + (900 + i));
			orders.add(copy);
		}
	}

	/** The order numbers the stand-in now holds in list order_type. */
	public String orderNos(int orderType) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("order_type", String.valueOf(orderType));
		params.put("page", "1");
		// A limit of 100 puts the whole list on one page.
		params.put("limit", "100");
		StringBuilder sb = new StringBuilder();
		for (Object o : ((ListModel) send(ApiEndpoint.ORDERS_LIST, params).data).getList()) {
			// Comma-separated in list order with no trailing comma; an empty list gives "".
			sb.append(sb.length() == 0 ? "" : ",").append(((OrderInfo) o).getOrder_no());
		}
		return sb.toString();
	}

	/** The first view of the type in the tree (PullLoadLayout takes over its list's id). */
	public static <T extends View> T find(View root, Class<T> type) {
		// Depth-first with the root included; null when no view matches.
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				T found = find(group.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
