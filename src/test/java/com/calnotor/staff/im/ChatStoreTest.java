/*
 * Logs a ChatStore in to the local chat server that ChatServer.start() provides, then checks how
 * failures reach connection listeners. A wrong password must surface as an ap with condition
 * not-authorized. The same account logging in on a second store must surface as conflict. After a
 * kick, chat logs back in while the backend session holds and logs the app out once it is gone.
 * Listener keeps the last exception it receives, and await polls for a condition.
 */
package com.calnotor.staff.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;

import com.calnotor.stub.TestBackend;

import java.util.concurrent.CountDownLatch;

import org.jivesoftware.smack.ap;
import org.jivesoftware.smack.o;
import org.jivesoftware.smack.r;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatStoreTest {
	private ChatStore store;
	private ChatStore other;
	private TestBackend backend;

	static final class Listener implements o {
		/**
		 * Volatile because the callbacks arrive on connection threads while the test thread polls.
		 */
		volatile Exception failure;

		@Override
		public void a(Exception e) {
			failure = e;
		}

		@Override
		public void a() {
		}

		@Override
		public void b(Exception e) {
			failure = e;
		}
	}

	@Before
	public void setUp() throws Exception {
		ChatServer.start();
		store = new ChatStore(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		// The second store and the backend exist only in the test that made them.
		store.disconnect();
		if (other != null) {
			other.disconnect();
		}
		if (backend != null) {
			backend.stop();
		}
	}

	/**
	 * Polls 200 times, 50 ms apart, for about 10 seconds. It returns silently on timeout, so the
	 * assertion that follows reports the failure.
	 */
	static void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200 && !condition.call(); i++) {
			Thread.sleep(50);
		}
	}

	@Test
	public void employeeLogsInToChat() throws Exception {
		store.login("1001", "1001`002");
		await(store::isLoggedIn);
		assertTrue(store.isLoggedIn());
	}

	@Test
	public void chatErrorsReachTheConnectionListeners() throws Exception {
		// A wrong password: the login (held on the chat thread until the listener is in) fails.
		CountDownLatch hold = new CountDownLatch(1);
		// The posted task blocks that looper until countDown() below. Work queued behind it cannot
		// finish before the listener is added.
		new Handler(r.a()).post(() -> {
			try {
				hold.await();
			} catch (InterruptedException e) {
			}
		});
		store.login("1001", "wrong");
		Listener listener = new Listener();
		store.getConnection().addConnectionListener(listener);
		hold.countDown();
		await(() -> listener.failure != null);
		assertFalse(store.isLoggedIn());
		// The cast requires the failure to be an ap; any other exception type fails the test here.
		assertEquals("not-authorized", ((ap) listener.failure).a().a);

		// The same account logging in elsewhere: the stream error "conflict" closes this one.
		backend = new TestBackend();
		backend.login("13800000001", "pass1001");
		store.login("1001", "1001`002");
		await(store::isLoggedIn);
		Listener kicked = new Listener();
		store.getConnection().addConnectionListener(kicked);
		other = new ChatStore(RuntimeEnvironment.getApplication());
		other.login("1001", "1001`002");
		await(() -> kicked.failure != null);
		assertEquals("conflict", ((ap) kicked.failure).a().a);
		assertFalse(store.getConnection().e());

		// The app asks the backend about its session: it holds, so chat logs back in; once it is
		// gone, the next kick logs the app out.
		other.disconnect();
		TestBackend.waitFor(store::isLoggedIn);
		// Overwrites the first employee's stored session key in the backend state, so the next
		// session check finds no session.
		backend.state().getAsJsonArray("employees").get(0).getAsJsonObject().addProperty("user_skey", "");
		other.login("1001", "1001`002");
		await(() -> !store.getConnection().e());
		other.disconnect();
		// The store's connection becomes null only after the app logs out.
		TestBackend.waitFor(() -> store.getConnection() == null);
		assertEquals("你已被迫下线，请重新登陆！", ShadowToast.getTextOfLatestToast());
	}
}
