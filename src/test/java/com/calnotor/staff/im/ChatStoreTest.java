package com.calnotor.staff.im;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatStoreTest {
	private ChatStore store;

	@Before
	public void setUp() throws Exception {
		ChatServer.start();
		store = new ChatStore(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		store.disconnect();
	}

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
}
