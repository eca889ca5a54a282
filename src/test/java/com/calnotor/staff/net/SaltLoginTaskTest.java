/*
 * Drives employee login and the profile request through TestBackend.send. That call takes an
 * ApiEndpoint and a parameter map into the app's request path and returns an Outcome with a code,
 * a message and data. Each test gets a new backend in setUp, which tearDown stops. The first test
 * shows the profile refused with 10000 until the returned session key is saved. The second test
 * expects a refused login to give code 0 with the server's message. The third points the base URL
 * at a socket that drops each connection and expects status 12.
 */
package com.calnotor.staff.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.calnotor.staff.employee.ApiConfig;
import com.calnotor.staff.employee.EmployeePrefs;
import com.calnotor.staff.model.base.ListModel;
import com.calnotor.staff.model.regist.EmployeeInfo;
import com.calnotor.staff.model.regist.LoginInfo;
import com.calnotor.stub.TestBackend;
import com.calnotor.stub.TestBackend.Outcome;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Login and the session through ApiEndpoint, the request tasks and the HTTP pipeline, against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SaltLoginTaskTest {

	private TestBackend backend;
	private Application app;

	@Before
	public void setUp() throws Exception {
		// Created before every test and stopped in tearDown, so no server outlives its test.
		backend = new TestBackend();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	/**
	 * Sends the credentials under the ParamConstants keys and returns whatever Outcome comes back,
	 * success or failure.
	 */
	private Outcome login(String username, String password) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put(ParamConstants.keyUsername, username);
		params.put(ParamConstants.keyPassword, password);
		return backend.send(ApiEndpoint.EMPLOYEE_LOGIN, params);
	}

	@Test
	public void saltLoginReturnsTheEmployeesLoginInfoAndItsKeyOpensTheProfile() throws Exception {
		Outcome login = login("13800000001", "pass1001");
		assertEquals(200, login.code);
		LoginInfo info = (LoginInfo) login.data;
		assertEquals("1001", info.getEmployee_id());
		assertEquals("1", info.getStore_id());
		assertFalse(info.getUser_skey().isEmpty());

		// Without the session key the profile is refused with the log-out status.
		assertEquals(10000, backend.send(ApiEndpoint.EMPLOYEE_PROFILE, new HashMap<String, String>()).code);

		// Stored as LoginActivity stores it, the key goes out in the User-Agent of the next request.
		app.getSharedPreferences("employee_info_sharedPreferences", 0).edit()
				.putString("employee_id", info.getEmployee_id()).commit();
		// Order matters: the employee id and the key are saved before the second profile request,
		// which is why it gets 200 where the first got 10000.
		EmployeePrefs.setUserKey(app, info.getUser_skey());
		Outcome profile = backend.send(ApiEndpoint.EMPLOYEE_PROFILE, new HashMap<String, String>());
		assertEquals(200, profile.code);
		EmployeeInfo me = (EmployeeInfo) ((ListModel) profile.data).getList()[0];
		assertEquals("1001", me.getEmployee_id());
		assertEquals("13800000001", me.getUsername());
		// The image id comes back as a full URL on the running backend's address, so the expected
		// value is built from baseUrl.
		assertEquals(backend.server.baseUrl() + "/img/e1001.png", me.getImage_id());
	}

	@Test
	public void aWrongPasswordReachesOnErrorWithTheServersMessage() throws Exception {
		// Employee 1002's username with 1001's password, so the login is refused.
		Outcome outcome = login("13800000002", "pass1001");
		assertEquals(0, outcome.code);
		assertEquals("用户名或密码错误", outcome.message);
		assertNull(outcome.data);
	}

	@Test
	public void aDroppedConnectionGivesStatus12() throws Exception {
		// Port 0 lets the system choose a free loopback port; 50 is the backlog.
		final ServerSocket dropper = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread acceptor = new Thread() {
			@Override
			public void run() {
				try {
					// Accepts each connection, reads one byte so the client has begun its request,
					// then closes without any response; the loop ends when closing the server
					// socket makes accept throw.
					while (true) {
						Socket s = dropper.accept();
						s.getInputStream().read();
						s.close();
					}
				} catch (Exception closed) {
				}
			}
		};
		acceptor.start();
		try {
			// ApiConfig.baseUrl is static, so setting it sends this login to the dropping socket
			// instead of the backend.
			ApiConfig.baseUrl = "http://127.0.0.1:" + dropper.getLocalPort();
			assertEquals(12, login("13800000001", "pass1001").code);
		} finally {
			// Closing the server socket also ends the acceptor thread through the exception in
			// accept.
			dropper.close();
		}
	}
}
