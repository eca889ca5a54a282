package com.calnotor.staff;

import com.calnotor.staff.friend.FriendManager;
import com.calnotor.staff.ui.StoreApplication;
import com.calnotor.stub.BackendServer;
import com.calnotor.stub.TestBackend;

import org.robolectric.RuntimeEnvironment;

/** Friends tests: the backend stand-in with an employee (1001 unless told) logged in, to chat too, as LoginActivity does. */
public final class FriendsTestBackend {

	private final TestBackend backend;

	public final BackendServer server;

	public FriendsTestBackend() throws Exception {
		this("13800000001", "pass1001");
	}

	public FriendsTestBackend(String username, String password) throws Exception {
		backend = new TestBackend();
		server = backend.server;
		// The friend manager is a process-wide singleton: one test's database (and its friends)
		// would reach the next test, where a real app starts a new process.
		FriendManager.getInstance(RuntimeEnvironment.getApplication()).release();
		backend.login(username, password);
		// The chat store gets its connection (and local chat database).
		StoreApplication.getInstance().connectIm();
	}

	public void stop() {
		// A chat session left open would take the account from the next test's login.
		StoreApplication.getInstance().getImManager().logout();
		backend.stop();
	}
}
