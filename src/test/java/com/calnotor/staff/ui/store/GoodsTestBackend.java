package com.calnotor.staff.ui.store;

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
import com.calnotor.staff.model.regist.LoginInfo;
import com.calnotor.staff.model.store.GoodsStore;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ImageLoader;
import com.calnotor.staff.net.ParamConstants;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.AppUrlStreamHandlerFactory;
import com.calnotor.stub.BackendServer;

import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/**
 * The goods tests' backend: starts the stand-in on a free loopback port and logs employee 1001
 * in through the real login request, storing the session as LoginActivity does.
 */
public final class GoodsTestBackend {
	final BackendServer server;
	final Application app;

	public GoodsTestBackend() throws Exception {
		server = new BackendServer(0, "stubs/backend/seed.json");
		ApiConfig.baseUrl = server.baseUrl();
		app = RuntimeEnvironment.getApplication();
		try {
			URL.setURLStreamHandlerFactory(new AppUrlStreamHandlerFactory(app));
		} catch (Error alreadySet) {
		}
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// As StoreApplication does at start.
		ImageLoader.getInstance().init(app);
		final Object[] reply = new Object[1];
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(ParamConstants.keyUsername, "13800000001");
		params.put(ParamConstants.keyPassword, "pass1001");
		ApiEndpoint.EMPLOYEE_LOGIN.createRequest(params, app, new ResultCallback() {
			@Override
			public boolean onSuccess(ApiEndpoint endpoint, Object data) {
				reply[0] = data;
				return true;
			}

			@Override
			public boolean onError(ApiEndpoint endpoint, int code, String msg) {
				reply[0] = msg;
				return true;
			}
		}).execute();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return reply[0] != null;
			}
		});
		LoginInfo info = (LoginInfo) reply[0];
		app.getSharedPreferences("employee_info_sharedPreferences", 0).edit()
				.putString("employee_id", info.getEmployee_id()).putString("store_id", info.getStore_id()).commit();
		EmployeePrefs.setUserKey(app, info.getUser_skey());
	}

	/** Runs the main looper until the condition holds (requests answer on a background thread). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.call() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", condition.call());
	}

	/** Employee 1001's shelf as the server now answers it, as "31,32". */
	String shelf() throws Exception {
		final Object[] reply = new Object[1];
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("employee_id", "1001");
		params.put("bu_id", "1");
		ApiEndpoint.SCALE_GOODS_LIST.createRequest(params, app, new ResultCallback() {
			@Override
			public boolean onSuccess(ApiEndpoint endpoint, Object data) {
				reply[0] = data;
				return true;
			}

			@Override
			public boolean onError(ApiEndpoint endpoint, int code, String msg) {
				reply[0] = msg;
				return true;
			}
		}).execute();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return reply[0] != null;
			}
		});
		StringBuilder sb = new StringBuilder();
		for (Object g : ((ListModel) reply[0]).getList()) {
			sb.append(sb.length() == 0 ? "" : ",").append(((GoodsStore) g).getBu_goods_id());
		}
		return sb.toString();
	}

	/** The first view of the type in the tree (PullLoadLayout takes over its list's id). */
	public static <T extends View> T find(View root, Class<T> type) {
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

	public void stop() {
		server.stop();
	}
}
